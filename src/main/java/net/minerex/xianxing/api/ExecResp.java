/*
 * Carries the fields of the server's JSON envelope, which Gson fills. data stays package-private
 * so XianXingRequest can set it after building it separately from the rest.
 */
package net.minerex.xianxing.api;

/**
 * 服务器返回的信封：status、code、message、token 和 data，data 由请求的 Jsoner 构建
 */
public class ExecResp<T> {
    private boolean status;
    private int code;
    private String message;
    private String token;
    /**
     * Stays null when the response has no data member or it is JSON null.
     */
    T data;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public T getData() {
        return data;
    }
}
