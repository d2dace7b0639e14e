/*
 * Serializable pair of token and smsToken strings; toString prints both, token first.
 */
package net.minerex.xianxing.data.model;

/**
 * Token
 */
public class Token extends Basemodel {
    public String smsToken; //用户标识
    public String token;

    @Override
    public String toString() {
        return "Token{" +
                "token='" + token + '\'' +
                ", smsToken='" + smsToken + '\'' +
                '}';
    }

    private static final long serialVersionUID = -5712747167410482477L;
}
