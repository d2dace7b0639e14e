/*
 * Shows a web page in a `WebView` it builds itself and adds to the content view; title, url and
 * the goback flag come from the intent. Each navigation inside the page is checked against
 * `UrlHandler` rules in a fixed order: payment success, payment failure, exercise link, then
 * leaving for download or home. A match opens another screen or finishes, and any other url loads
 * normally. Subclasses change how the first url is requested by overriding `loadUrl`.
 */
package net.minerex.xianxing.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.exercise.ExerciseActivity;
import net.minerex.xianxing.ui.main.MainActivity;

/**
 * 网页：标题和地址来自 extras，页面跳转按 UrlHandler 的规则处理
 */
public class WebViewActivity extends BaseActionBarActivity {

    protected WebView mWebView;
    private UrlHandler mUrlHandler = new UrlHandler();
    /**
     * 返回键先在网页历史里后退
     */
    private boolean goback;

    public static void start(Context context, String title, String url, boolean goback) {
        start(context, WebViewActivity.class, title, url, goback);
    }

    /**
     * Shared by the `start` methods of subclasses. `cls` picks which activity opens, while the
     * extra keys stay the same for all of them.
     */
    protected static void start(Context context, Class<?> cls, String title, String url, boolean goback) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("goback", goback);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        goback = getIntent().getBooleanExtra("goback", false);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page being left is passed as referer, so `UrlHandler` can judge a navigation
                // by both where it comes from and where it goes.
                String referer = view.getUrl();
                // The checks run in this order and the first match wins, so a url fitting more
                // than one rule is handled by the earlier branch.
                if (mUrlHandler.ordersucces(referer, url)) {// 支付成功：我的订单
                    // Opens whatever activity answers this action string, then closes the web
                    // page.
                    startActivity(new Intent("net.minerex.xianxing.order.completed"));
                    finish();
                } else if (mUrlHandler.orderfail(referer, url)) {
                    ToastUtils.showShort("支付失败");
                    finish();
                } else if (mUrlHandler.toExercise(url)) {
                    // The exercise opens on top without `finish()`, so going back returns to this
                    // page.
                    ExerciseActivity.start(WebViewActivity.this, UrlHandler.getActivityId(url));
                } else if (mUrlHandler.reToDownload(referer, url) || mUrlHandler.reToHome(referer, url)) {// 红包页离开：回到首页
                    startActivity(new Intent(WebViewActivity.this, MainActivity.class));
                    finish();
                } else {
                    // Returning false lets the `WebView` load the url itself. Every matched branch
                    // returns true, so those urls are never loaded in the page.
                    return false;
                }
                return true;
            }
        });
        ((ViewGroup) findViewById(R.id.content)).addView(mWebView);
        // Called last, after the `WebView` is attached, so an override that adds headers finds
        // `mWebView` ready.
        loadUrl(getIntent().getStringExtra("url"));
    }

    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When goback is false or there is no page history left, the key falls through to the
        // activity's usual back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && goback && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.app_name;}
}
