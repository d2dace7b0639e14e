/*
 * Keeps one static Volley queue for the app. XianXingApp creates it through init. Requests are
 * added with an optional tag so that cancelAll can later drop every request that shares that tag.
 */
package net.minerex.xianxing.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列，请求按 tag 加入和取消
 */
public class RequestManager {

    /**
     * Null until init runs, so calling addRequest or cancelAll before it throws a
     * NullPointerException.
     */
    private static RequestQueue mRequestQueue;

    private RequestManager() {
    }

    /**
     * 由 XianXingApp 启动时调用
     */
    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static void addRequest(Request<?> request, Object tag) {
        // A null tag leaves whatever tag the request already had, instead of clearing it.
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }

    public static void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }
}
