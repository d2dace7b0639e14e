/*
 * Drives the departure-city picker under Robolectric. It opens the picker from the main screen's
 * action-bar view, then picks either a listed hot city or the located-city header. It checks the
 * activity result, the saved departure city and the main list reloaded for the new city. The
 * located city comes from the xianxing.city system property, which is cleared after each test.
 */
package net.minerex.xianxing.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.support.set.SettingUtil;
import net.minerex.xianxing.ui.adapter.ExerciseAdapter;
import net.minerex.xianxing.ui.adapter.HotCityAdapter;
import net.minerex.xianxing.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;

/**
 * Changing the departure city (job 5), with the located-city header.
 */
public class HotCityTest extends AppTestCase {

    @After
    public void clearLocation() {
        System.clearProperty("xianxing.city");
    }

    /**
     * Reads the hot-city adapter that the header wrapper holds, once it has four cities, so that
     * callers index rows that are already there.
     */
    private static HotCityAdapter cities(Activity hot) throws Exception {
        final ListView lv = (ListView) hot.findViewById(R.id.listview);
        final HotCityAdapter adapter = (HotCityAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getCount() == 4);
        return adapter;
    }

    @Test
    public void pickAHotCityReloadsTheMainList() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        main.getSupportActionBar().getCustomView().performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HotCityActivity.class.getName(), intent.getComponent().getClassName());

        HotCityActivity hot = start(HotCityActivity.class, intent);
        assertEquals("上海", cities(hot).getCityItem(1).name);
        ListView lv = (ListView) hot.findViewById(R.id.listview);
        // Item positions count the list's header views, so the header count plus 1 taps the
        // adapter's second city, 上海.
        lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 0);
        assertTrue(hot.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(hot).getResultCode());
        assertEquals("上海", SettingUtil.getFromcity().name);

        // Delivers RESULT_OK with the picker's intent to the main activity's result handler. That
        // is what drives the title change and the list reload checked next.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("上海", ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.cityname)).getText().toString());
        ListView list = (ListView) main.findViewById(R.id.listview);
        final ExerciseAdapter exercises = (ExerciseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The list for 上海 reloads after the result, so the test waits for its two rows before
        // reading the second.
        waitFor(() -> exercises.getCount() == 2);
        assertEquals("千岛湖骑行", exercises.getExerciseItem(1).title);
    }

    @Test
    public void locatedHeaderPicksTheLocatedCityAndTheCurrentCityChangesNothing() throws Exception {
        // Supplies the located city that the picker shows in its header; clearLocation removes it
        // afterwards.
        System.setProperty("xianxing.city", "杭州");
        Intent intent = new Intent(app(), HotCityActivity.class);
        HotCityActivity hot = start(HotCityActivity.class, intent);
        assertEquals("杭州", text(hot, R.id.location_name));
        hot.findViewById(R.id.location_layout).performClick();
        assertTrue(hot.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(hot).getResultCode());
        assertEquals("杭州", XianXingApp.fromcity.name);

        // 选当前的出发城市：直接返回，不要求重新加载
        hot = start(HotCityActivity.class, intent);
        // After the header pick, 杭州 is already the departure city, and it is adapter row 2.
        assertEquals("杭州", cities(hot).getCityItem(2).name);
        ((ListView) hot.findViewById(R.id.listview)).performItemClick(null, 3, 0);
        assertTrue(hot.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hot).getResultCode());
    }
}
