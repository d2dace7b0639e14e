/*
 * A `WebViewActivity` whose initial page load sends a "token" header taken from the logged-in
 * account. `start` goes through the base class helper, so the intent carries the same title, url
 * and goback extras.
 */
package net.minerex.xianxing.ui.web;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.minerex.xianxing.app.XianXingApp;

/**
 * 登录用户的网页：请求带上帐号的 token
 */
public class LoginedWebActivity extends WebViewActivity {

    public static void start(Context context, String title, String url, boolean goback) {
        start(context, LoginedWebActivity.class, title, url, goback);
    }

    @Override
    protected void loadUrl(String url) {
        Map<String, String> headers = new HashMap<String, String>();
        // With no logged-in account the page still loads, just without the header.
        if (XianXingApp.account != null) {
            headers.put("token", XianXingApp.account.token);
        }
        mWebView.loadUrl(url, headers);
    }
}
