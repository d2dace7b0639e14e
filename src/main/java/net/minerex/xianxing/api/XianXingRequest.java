/*
 * Sends one API call through Volley and parses the JSON envelope off the main thread. GET
 * parameters are encoded into the URL when the request is constructed; for other methods the same
 * map is returned by getParams as the form body. The "data" member is taken out before Gson reads
 * the envelope. It is then either built by a fresh instance of the given Jsoner class or kept as
 * raw JSON. Results and parse errors both reach the single XianXingCallback.
 */
package net.minerex.xianxing.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import net.minerex.xianxing.data.model.json.Jsoner;

/**
 * Api请求：GET 的参数拼进 URL，POST 的参数作为表单提交；返回的信封解析成 ExecResp，
 * data 由 T（一个 Jsoner 类）构建，类为 null 时 data 是原样的 JsonElement。
 */
public class XianXingRequest<T> extends Request<ExecResp> {

    /**
     * Receives either the parsed envelope or an error, so callers handle success and failure in
     * one object.
     */
    public interface XianXingCallback<T> {
        void onResponse(ExecResp<T> resp);

        void onErrorResponse(VolleyError volleyError);
    }

    private final Map<String, String> mParams;
    private final Class<T> mJsonerClass;
    private final XianXingCallback mCallback;

    public XianXingRequest(int method, String url, Map<String, String> params, Class<T> jsonerClass,
                           final XianXingCallback callback) {
        // GET requests need params to be non-null here, because getUrl iterates over them. Volley
        // errors are wrapped in the callback's own VolleyError type before they are passed on.
        super(method, method == Method.GET ? getUrl(url, params) : url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                callback.onErrorResponse(new VolleyError(error));
            }
        });
        mParams = params;
        mJsonerClass = jsonerClass;
        mCallback = callback;
    }

    /**
     * Example: url "a?x=1" with params {k: "v w"} gives "a?x=1&k=v+w", because URLEncoder writes a
     * space as '+'.
     */
    private static String getUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // If the URL already has a query, the first new pair must join it with '&' rather than
        // start a second '?'.
        char separator = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are left out entirely; they are not sent as empty strings.
                if (entry.getValue() == null) {
                    continue;
                }
                sb.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                // Only the first appended pair uses '?'; every later one uses '&'.
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /**
     * Volley form-encodes this map as the body of POST requests; for GET the map has already gone
     * into the URL.
     */
    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<ExecResp> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A body that is not a JSON object throws here, and the catch below turns that into a
            // ParseError.
            JsonObject envelope = new JsonParser().parse(json).getAsJsonObject();
            // data is removed first, so that Gson below fills only the envelope fields and never
            // tries to map data onto the generic T.
            JsonElement data = envelope.remove("data");
            ExecResp resp = new Gson().fromJson(envelope, ExecResp.class);
            if (data != null && !data.isJsonNull()) {
                // Without a class, data stays the raw JsonElement. Otherwise the class needs a
                // public no-argument constructor, because newInstance failures are also reported
                // as a ParseError.
                resp.data = mJsonerClass == null ? data : ((Jsoner) mJsonerClass.newInstance()).build(data);
            }
            // The cache entry comes from the response's HTTP headers, so Volley caches the
            // response as those headers allow.
            return Response.success(resp, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, whether bad charset, bad JSON, Gson or the Jsoner build, is reported as
            // a ParseError. It reaches the callback's onErrorResponse through the constructor's
            // error listener.
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Volley calls this with the successful result on its delivery thread and passes it to the
     * callback unchanged.
     */
    @Override
    protected void deliverResponse(ExecResp response) {
        mCallback.onResponse(response);
    }
}
