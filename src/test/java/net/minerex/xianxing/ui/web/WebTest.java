/*
 * Tests how WebViewActivity and LoginedWebActivity route links through UrlHandler, and
 * UrlHandler's rules on their own. Pages are started with title, url and goback extras. Each link
 * is handed to the WebViewClient installed on the page's WebView, as shouldOverrideUrlLoading:
 * true means the app handled the link, false that the page loads it. The drawer test checks the
 * token header sent with the circle page. urlRules covers the branches the page test does not
 * take, and how startActivityByUrl picks a target.
 */
package net.minerex.xianxing.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.ui.exercise.ExerciseActivity;
import net.minerex.xianxing.ui.main.MainActivity;

import org.junit.Test;

/** Jobs 30 and 31: web pages and UrlHandler's rules. */
public class WebTest extends AppTestCase {

    /**
     * ALIPAY serves as the page a payment leaves from; HONGBAO is a red-envelope page on the app's
     * site.
     */
    private static final String ALIPAY = "https://mclient.alipay.com/cashier/pay.htm";
    private static final String HONGBAO = "http://app.sample.example/apihongbao/get?code=1";

    /**
     * Job 30: leaving the payment page for the success page opens my orders, for the failure page
     * tells so; an activity link opens the activity; leaving a red-envelope page goes home; other
     * links stay in the page.
     */
    @Test
    public void pagesFollowUrlHandler() throws Exception {
        WebViewActivity pay = page(WebViewActivity.class, ALIPAY);
        // A fresh page is started for each payment case because both the success and the fail link
        // finish the page.
        assertTrue(follow(pay, "http://app.sample.example/order/success?order_id=120001"));
        assertEquals("net.minerex.xianxing.order.completed", shadowOf(pay).getNextStartedActivity().getAction());
        assertTrue(pay.isFinishing());

        pay = page(WebViewActivity.class, ALIPAY);
        assertTrue(follow(pay, "http://app.sample.example/order/fail?order_id=120001"));
        assertEquals("支付失败", toast());
        assertTrue(pay.isFinishing());

        WebViewActivity re = page(LoginedWebActivity.class, HONGBAO);
        // A link that stays under apihongbao is not taken over, so the WebView loads it itself.
        assertFalse(follow(re, "http://app.sample.example/apihongbao/share"));
        assertTrue(follow(re, "http://app.sample.example/activity/get?actid=7&from=hongbao"));
        Intent next = shadowOf(re).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), next.getComponent().getClassName());
        // The actid parameter becomes the id extra, here 7, and the red-envelope page stays open
        // behind the activity.
        assertEquals("7", next.getStringExtra("id"));
        assertFalse(re.isFinishing());
        assertTrue(follow(re, "http://app.sample.example/download/wapapp"));
        assertEquals(MainActivity.class.getName(), shadowOf(re).getNextStartedActivity().getComponent().getClassName());
        assertTrue(re.isFinishing());
    }

    /** Job 31: drawer 'circle' opens the site's page with the account's token. */
    @Test
    public void circle() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, new Intent());
        ((ListView) main.findViewById(R.id.drawer_list)).performItemClick(null, 1, 1);
        LoginedWebActivity circle = follow(LoginedWebActivity.class);
        assertEquals("圈子", circle.getSupportActionBar().getTitle());
        WebView web = webView(circle);
        assertEquals("http://app.sample.example", shadowOf(web).getLastLoadedUrl());
        // The token must equal the one on the logged-in account, sent as an extra HTTP header on
        // the load.
        assertEquals(XianXingApp.account.token, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
    }

    /** UrlHandler's rules: the other side of each branch the pages above take. */
    @Test
    public void urlRules() throws Exception {
        // actid is read the same whether other parameters follow it or not.
        assertEquals("42", UrlHandler.getActivityId("http://app.sample.example/activity/get?actid=42&from=x"));
        assertEquals("42", UrlHandler.getActivityId("http://app.sample.example/activity/get?actid=42"));
        UrlHandler h = new UrlHandler();
        String success = "http://app.sample.example/order/success";
        String fail = "http://app.sample.example/order/fail";
        // Each false case differs from the page test's true case in one way: a source other than
        // the cashier page, a null source, or the wrong result page.
        assertFalse(h.ordersucces("http://app.sample.example/pay", success)); // not from alipay
        assertFalse(h.ordersucces(null, success));
        assertFalse(h.ordersucces(ALIPAY, fail));
        assertFalse(h.orderfail("http://app.sample.example/pay", fail));
        assertFalse(h.orderfail(ALIPAY, success));
        // reToHome holds for the hongbao page going to the site root, but not for another host or
        // for a page outside apihongbao.
        assertTrue(h.reToHome(HONGBAO, "http://app.sample.example/"));
        assertFalse(h.reToHome(HONGBAO, "http://other.example/"));
        assertFalse(h.reToHome("http://app.sample.example/about/us.html", "http://app.sample.example/"));
        assertFalse(h.reToDownload("http://app.sample.example/about/us.html", "http://app.sample.example/download/wapapp"));
        assertFalse(h.toExercise("http://app.sample.example/activity/list"));
        assertFalse(h.toExercise(null));

        Activity from = start(Plain.class, new Intent());
        // A market: link starts nothing, while a site https link opens LoginedWebActivity with the
        // given title and url passed on as extras.
        UrlHandler.startActivityByUrl(from, "下载", "market://details?id=1");
        assertNull(shadowOf(from).getNextStartedActivity());
        UrlHandler.startActivityByUrl(from, "专题", "https://app.sample.example/topic/1");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginedWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("专题", next.getStringExtra("title"));
        assertEquals("https://app.sample.example/topic/1", next.getStringExtra("url"));
    }

    /** Any activity to start from. */
    public static class Plain extends Activity {
    }

    /**
     * Builds the start intent with the fixed title 网页, the given url and goback set to true.
     */
    private static <T extends WebViewActivity> T page(Class<T> cls, String url) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("title", "网页");
        intent.putExtra("url", url);
        intent.putExtra("goback", true);
        return start(cls, intent);
    }

    /** The page asks whether the app takes over the link; true if it does. */
    private static boolean follow(WebViewActivity activity, String url) {
        // Calls the page's own client directly, as the WebView would before navigating, so the
        // client acts on that activity.
        WebView web = webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        return client.shouldOverrideUrlLoading(web, url);
    }

    private static WebView webView(WebViewActivity activity) {
        // Assumes the WebView is the first child of R.id.content; a view placed ahead of it breaks
        // every test that uses this.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
    }
}
