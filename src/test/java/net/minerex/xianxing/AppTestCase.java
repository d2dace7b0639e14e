package net.minerex.xianxing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.model.Account;
import net.minerex.xianxing.data.model.User;
import net.minerex.xianxing.stubserver.StubServer;

import com.android.volley.error.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Base of the tests: the server stand-in runs on 127.0.0.1 with fresh seed data for each test, and
 * the app is pointed at it through the xianxing.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    private static int port;
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        port = server.start(port);
        System.setProperty("xianxing.server", "http://127.0.0.1:" + port + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while Volley's threads answer. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the looper and the server settle for a short while. */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded user in through the app's own login call and saves the account. */
    protected static void login() throws Exception {
        final ExecResp[] answer = new ExecResp[1];
        XianXingApi.login(PHONE, PASSWORD, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                answer[0] = resp;
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, "test");
        waitFor(() -> answer[0] != null);
        XianXingApp.account = new Account();
        XianXingApp.account.user = (User) answer[0].getData();
        XianXingApp.getInstance().saveaccount();
        XianXingApp.getInstance().saveAccountToken(answer[0].getToken());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return c.get();
    }

    /** All texts shown under a view, joined by newlines. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
