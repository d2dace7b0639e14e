package net.minerex.xianxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.model.Account;
import net.minerex.xianxing.data.model.User;
import net.minerex.xianxing.stubserver.StubServer;
import net.minerex.xianxing.ui.exercise.ExerciseActivity;

import com.android.volley.error.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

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
        ExecResp answer = call(cb -> XianXingApi.login(PHONE, PASSWORD, cb, "test"));
        XianXingApp.account = new Account();
        XianXingApp.account.user = (User) answer.getData();
        XianXingApp.getInstance().saveaccount();
        XianXingApp.getInstance().saveAccountToken(answer.getToken());
    }

    /** Runs one call of the app's API and waits for the server's answer. */
    public static ExecResp call(Consumer<XianXingRequest.XianXingCallback> api) throws Exception {
        final List<ExecResp> answer = new ArrayList<ExecResp>();
        api.accept(new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                answer.add(resp);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                throw new AssertionError(volleyError);
            }
        });
        waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (ToastUtils shows MyToast, whose text is in its own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The next activity started (by c or any other context), once it is there. */
    public static Intent next(final ContextWrapper c) throws Exception {
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        return shadowOf(c).getNextStartedActivity();
    }

    /** Starts the next activity started, which must be of this class. */
    public static <T extends Activity> T follow(Class<T> cls) throws Exception {
        Intent intent = next(app());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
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

    public static int rowCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Texts of all rows, also those off the screen, separated by "|". */
    public static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list))).append('|');
        }
        return sb.toString();
    }

    /** Taps the row at this position, which opens the activity of this id. */
    public static void assertOpensActivity(ListView list, int position, String id) {
        list.performItemClick(null, position, position);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }
}
