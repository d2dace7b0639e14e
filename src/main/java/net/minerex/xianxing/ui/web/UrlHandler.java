/*
 * Classifies URLs met during web navigation from the referring page and the target URL, and turns
 * in-app links into screens. Each instance check requires its strings to be non-empty before
 * testing them by substring or prefix, so null or empty input returns false instead of throwing.
 * startActivityByUrl sends activity links to ExerciseActivity with the id cut out by
 * getActivityId, and sends other http links to LoginedWebActivity.
 */
package net.minerex.xianxing.ui.web;

import android.content.Context;
import android.text.TextUtils;

import net.minerex.xianxing.ui.exercise.ExerciseActivity;

public class UrlHandler {
    private static final String ALIPAY_URL = "alipay.com";
    private static final String ORDER_SUCCESS = "app.sample.example/order/success";
    private static final String ORDER_FAIL = "app.sample.example/order/fail";
    private static final String APIHONGBAO = "/apihongbao";
    private static final String DOWNLOAD = "download/wapapp";

    /**
     * True only when the referer contains ALIPAY_URL and the target contains ORDER_SUCCESS;
     * orderfail below applies the same test with ORDER_FAIL.
     */
    public boolean ordersucces(String referer, String url) {
        return !TextUtils.isEmpty(referer) && !TextUtils.isEmpty(url)
                && referer.contains(ALIPAY_URL) && url.contains(ORDER_SUCCESS);
    }

    public boolean orderfail(String referer, String url) {
        return !TextUtils.isEmpty(referer) && !TextUtils.isEmpty(url)
                && referer.contains(ALIPAY_URL) && url.contains(ORDER_FAIL);
    }

    public boolean reToDownload(String referer, String url) {
        return !TextUtils.isEmpty(referer) && !TextUtils.isEmpty(url)
                && referer.contains("http://app.sample.example/apihongbao") && url.contains(DOWNLOAD);
    }

    /**
     * True when the referer lies within the APIHONGBAO path and the target is another page on the
     * same host outside that path.
     */
    public boolean reToHome(String referer, String url) {
        return !TextUtils.isEmpty(referer) && !TextUtils.isEmpty(url)
                && referer.contains("http://app.sample.example/apihongbao") && !url.contains(APIHONGBAO)
                && url.startsWith("http://app.sample.example");
    }

    public static boolean isre(String url) {
        return !TextUtils.isEmpty(url) && url.contains("http://app.sample.example/apihongbao");
    }

    public boolean toExercise(String url) {
        return !TextUtils.isEmpty(url)
                && url.startsWith("http://app.sample.example/activity/get?actid=");
    }

    public static void startActivityByUrl(Context context, String title, String url) {
        // URLs that do not start with http are ignored and nothing is started.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            if (url.startsWith("http://app.sample.example/activity/get?actid=")) {
                ExerciseActivity.start(context, getActivityId(url));
            } else {
                LoginedWebActivity.start(context, title, url, true);
            }
        }
    }

    /**
     * For a URL ending in actid=42&x=1, the prefix is skipped to leave 42&x=1, and the text before
     * the first & gives 42; without any &, the rest is returned whole. Callers pass URLs that
     * already start with the prefix.
     */
    public static String getActivityId(String url) {
        int position = url.indexOf("http://app.sample.example/activity/get?actid=")
                + "http://app.sample.example/activity/get?actid=".length();
        url = url.substring(position);
        if (url.contains("&")) {
            return url.substring(0, url.indexOf("&"));
        }
        return url;
    }

}
