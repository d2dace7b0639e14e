/*
 * Drives the main screen under Robolectric through the shared AppTestCase helpers. The first test
 * saves a login and a departure city, then clears the app's static account and city. It reruns the
 * application's onCreate so both come back from saved settings, then checks the exercise list, the
 * city in the action bar and the logged-in drawer. The second test clicks the QR menu item, checks
 * that the next started activity is CaptureActivity, and checks that the package manager can
 * resolve that intent.
 */
package net.minerex.xianxing.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.model.City;
import net.minerex.xianxing.support.set.SettingUtil;
import net.minerex.xianxing.ui.adapter.ExerciseAdapter;

import com.zxing.android.CaptureActivity;

import org.junit.Test;

/**
 * The start (job 1) and the QR action (job 8).
 */
public class MainScreenTest extends AppTestCase {

    /**
     * Both tests start MainActivity through this explicit intent built on the application context,
     * so the component under test is MainActivity itself.
     */
    private MainActivity startMain() throws Exception {
        return start(MainActivity.class, new Intent(app(), MainActivity.class));
    }

    @Test
    public void startRestoresAccountAndCityAndShowsTheirList() throws Exception {
        login();
        City shanghai = new City();
        shanghai.id = "2";
        shanghai.name = "上海";
        SettingUtil.setFromcity(shanghai);
        // 重新启动应用：从保存的帐号和出发城市恢复
        XianXingApp.account = null;
        XianXingApp.fromcity = null;
        // Rerunning onCreate after nulling the statics makes the asserts below check the
        // restore-from-settings path; without the nulling, the values set by login() would still
        // be in place.
        XianXingApp.getInstance().onCreate();
        assertTrue(XianXingApp.islogined());
        assertEquals("100001", XianXingApp.getAccountid());

        MainActivity a = startMain();
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.content);
        final ListView lv = (ListView) f.getView().findViewById(R.id.listview);
        // The list has header views, so its adapter is a HeaderViewListAdapter; unwrapping it
        // gives the ExerciseAdapter, whose count holds only the real rows.
        final ExerciseAdapter adapter = (ExerciseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // The rows load asynchronously, so the test polls until both exercises are in before it
        // reads row 0.
        waitFor(() -> adapter.getCount() == 2);
        assertEquals("莫干山竹海徒步", adapter.getExerciseItem(0).title);
        assertEquals("上海", ((TextView) a.getSupportActionBar().getCustomView().findViewById(R.id.cityname)).getText().toString());
        // 已登录的抽屉：玩、圈子、我的、消息，登录入口隐藏
        assertEquals(4, ((ListView) a.findViewById(R.id.drawer_list)).getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.drawer_login).getVisibility());
    }

    @Test
    public void qrActionStartsTheScanner() throws Exception {
        MainActivity a = startMain();
        shadowOf(a).clickMenuItem(R.id.action_qr);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        // A non-null resolve shows the scanner activity is declared for the package, and not only
        // named in the intent.
        assertNotNull(a.getPackageManager().resolveActivity(next, 0));
    }
}
