/*
 * Tests the main list fragment against the test server. It covers cached rows shown offline,
 * pull-to-refresh, next-page loading on scroll, ending at a short or empty page, and the
 * destination, mode and time filters. It also covers cancelling in-flight loads when a filter
 * changes, the topic banners and the located-city switch dialog. Helpers find the fragment in
 * R.id.content, read titles from the ExerciseAdapter behind the header wrapper and drive the
 * filter popups. waitLoaded passes only once no refresh is running and the list holds as many rows
 * as the provider stores for the account.
 */
package net.minerex.xianxing.ui.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.RequestManager;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.CityDao;
import net.minerex.xianxing.data.dao.ExerciseDao;
import net.minerex.xianxing.data.database.Provider;
import net.minerex.xianxing.data.model.ExerciseSimple;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.set.SettingUtil;
import net.minerex.xianxing.support.view.autoscrollviewpager.AutoScrollViewPager;
import net.minerex.xianxing.support.view.widget.LoadingFooter;
import net.minerex.xianxing.support.view.widget.MyPopupListMenu;
import net.minerex.xianxing.support.view.widget.PageListView;
import net.minerex.xianxing.ui.adapter.ExerciseAdapter;
import net.minerex.xianxing.ui.exercise.fragment.BaseExerciseListFragment;
import net.minerex.xianxing.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main activity list (jobs 2, 3, 4, 6) and the paging rules it rests on.
 */
public class ExerciseListTest extends AppTestCase {

    /**
     * Set by startMain; every helper below reads the fragment through this activity, so startMain
     * must run first.
     */
    private MainActivity main;

    private MainActivity startMain() throws Exception {
        main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        return main;
    }

    private Fragment fragment() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private PageListView listView() {
        return (PageListView) fragment().getView().findViewById(R.id.listview);
    }

    /**
     * Reads the wrapped adapter rather than the ListView, so header and footer views are not
     * counted as rows.
     */
    private List<String> titles() {
        ExerciseAdapter adapter = (ExerciseAdapter) ((HeaderViewListAdapter) listView().getAdapter()).getWrappedAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getExerciseItem(i).title);
        }
        return titles;
    }

    /** Waits until the request has ended and the list shows the stored rows. */
    private void waitLoaded() throws Exception {
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment().getView().findViewById(R.id.swipe_container);
        waitFor(() -> {
            // Counts the stored rows for the current account with savetype 0, which are the rows
            // the shown list must match.
            Cursor c = main.getContentResolver().query(Provider.EXERCISE_CONTENT_URI, null, "account=? and savetype=0",
                    new String[]{XianXingApp.getAccountid()}, null);
            int stored = c.getCount();
            c.close();
            // Equal counts alone could hold on old data while a refresh is still running, so the
            // spinner must also have stopped.
            return !swipe.isRefreshing() && titles().size() == stored;
        });
    }

    /** Opens the filter button's popup and taps the entry of this name. */
    private void pick(int button, String name) throws Exception {
        // The destination menu comes from CityDao for the current departure city, so the test
        // waits for it to have entries before opening it.
        if (button == R.id.btn_city) {
            waitFor(() -> !new CityDao(app()).getCityMenu(XianXingApp.fromcity.name).isEmpty());
        }
        choose(button, name);
        waitLoaded();
    }

    /**
     * Unlike pick, this does not wait for a reload, which lets a test inspect requests right after
     * the tap.
     */
    private void choose(int button, String name) {
        main.findViewById(button).performClick();
        // The content view of the latest popup window is the menu ListView that the button just
        // opened.
        ListView menu = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(((MyPopupListMenu.Menu) menu.getAdapter().getItem(i)).name)) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        // A missing entry fails the test at once rather than leaving the filter unchanged.
        throw new AssertionError("no menu entry " + name);
    }

    /** The requests tagged with this object that have not ended and are not cancelled. */
    private static List<Request<?>> pending(final Object tag) throws Exception {
        // RequestManager keeps its queue in a private static field, read here by reflection with a
        // null target.
        Field queue = RequestManager.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        final List<Request<?>> pending = new ArrayList<Request<?>>();
        ((RequestQueue) queue.get(null)).cancelAll(r -> {
            // Tags are compared by identity, so only requests tagged with this exact fragment
            // instance match.
            if (r.getTag() == tag && !r.isCanceled()) {
                pending.add(r);
            }
            return false;
        });
        return pending;
    }

    @After
    public void clearLocation() {
        System.clearProperty("xianxing.city");
    }

    @Test
    public void browseCachedRefreshAndNextPage() throws Exception {
        // Seeds one stored activity before launch so that the offline start has a row to show.
        ExerciseSimple cached = new ExerciseSimple();
        cached.id = "99";
        cached.title = "缓存的活动";
        new ExerciseDao(XianXingApp.getContext()).bulkInsert(Arrays.asList(cached), "", 0, 0);
        // With the server down, the first load fails and the list can show only the seeded row.
        server.stop();
        startMain();
        waitLoaded();
        // 网络失败：缓存仍在，底部显示没有更多
        assertEquals(Arrays.asList("缓存的活动"), titles());
        assertEquals(LoadingFooter.State.TheEnd, listView().getState());

        // Restarts the server on the port named in xianxing.server, so the app's configured
        // address reaches it again.
        server.start(URI.create(System.getProperty("xianxing.server")).getPort());
        ((SwipeRefreshLayout.OnRefreshListener) fragment()).onRefresh();
        waitLoaded();
        // Ten rows is a full page here, and a full page leaves the footer Idle so that more pages
        // can be fetched.
        assertEquals(10, titles().size());
        assertEquals("黄山两日徒步：西递宏村到光明顶", titles().get(0));
        assertEquals(LoadingFooter.State.Idle, listView().getState());
        // 目的地菜单离线时没取到，刷新时补取
        waitFor(() -> new CityDao(app()).getCityMenu("南京").size() == 6);
        // With six stored destinations for 南京, the popup shows seven entries.
        main.findViewById(R.id.btn_city).performClick();
        assertEquals(7, ((ListView) shadowOf(app()).getLatestPopupWindow().getContentView()).getAdapter().getCount());
        main.findViewById(R.id.btn_city).performClick();

        final ListView lv = listView();
        // Selecting the second-to-last position, which counts header and footer, brings the list
        // to its end and triggers the page-2 load.
        lv.setSelection(lv.getCount() - 2);
        // Page 2 adds two rows for 12 in all; being short of a page, it moves the footer to
        // TheEnd.
        waitFor(() -> titles().size() == 12);
        assertEquals("天目山登顶", titles().get(11));
        assertEquals(LoadingFooter.State.TheEnd, listView().getState());
    }

    @Test
    public void shortOrEmptyPageEndsTheList() throws Exception {
        startMain();
        waitLoaded();
        // 第二页的回应里没有列表：已有的行不动，列表到底
        ExecResp resp = call(cb -> XianXingApi.activity_list("南京", null, null, null, null, 2, cb, "test"));
        ((PagerListWrapper<ExerciseSimple>) resp.getData()).data = null;
        // The fragment's private callback is fetched by reflection so that a page-2 response whose
        // list was set to null can be fed to it.
        Field cb = BaseExerciseListFragment.class.getDeclaredField("cb");
        cb.setAccessible(true);
        ((XianXingRequest.XianXingCallback) cb.get(fragment())).onResponse(resp);
        settle();
        assertEquals(10, titles().size());
        assertEquals(LoadingFooter.State.TheEnd, listView().getState());

        // 黄山 yields three rows, fewer than a page, and that alone ends the list.
        pick(R.id.btn_city, "黄山");
        assertEquals(3, titles().size());
        assertEquals(LoadingFooter.State.TheEnd, listView().getState());
        // 不满一页：滑到底部不再加载
        listView().setSelection(3);
        settle();
        assertEquals(3, titles().size());

        // No 骑行 activity exists among these rows, so the list is empty and the empty view shows.
        pick(R.id.btn_mode, "骑行");
        assertEquals(0, titles().size());
        assertEquals(View.VISIBLE, fragment().getView().findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void filterByDestinationTimeAndMode() throws Exception {
        startMain();
        waitLoaded();
        // Each pick narrows the current result, so the three filters combine instead of replacing
        // one another.
        pick(R.id.btn_city, "黄山");
        assertEquals(Arrays.asList("黄山两日徒步：西递宏村到光明顶", "黄山西海大峡谷登山", "黄山日出登山"), titles());
        pick(R.id.btn_mode, "登山");
        assertEquals(Arrays.asList("黄山西海大峡谷登山", "黄山日出登山"), titles());
        pick(R.id.btn_time, "一月内出发");
        assertEquals(Arrays.asList("黄山日出登山"), titles());
        // Each filter button's label takes the name of the chosen entry.
        assertEquals("黄山 登山 一月内出发", text(main, R.id.tv_city) + " " + text(main, R.id.tv_mode) + " " + text(main, R.id.tv_time));
        // 全部：不按玩法筛选，显示回占位文字
        pick(R.id.btn_mode, "全部");
        // Removing the mode filter keeps the time filter, so two of the three 黄山 rows remain.
        assertEquals(Arrays.asList("黄山两日徒步：西递宏村到光明顶", "黄山日出登山"), titles());
        assertEquals("玩法", text(main, R.id.tv_mode));
    }

    @Test
    public void filterPickedWhileLoadingDropsThatPage() throws Exception {
        startMain();
        waitLoaded();
        // Waits for the destination menu once up front, since choose, unlike pick, does not wait
        // for it.
        waitFor(() -> !new CityDao(app()).getCityMenu(XianXingApp.fromcity.name).isEmpty());
        int[] buttons = {R.id.btn_city, R.id.btn_mode, R.id.btn_time};
        String[] names = {"黄山", "登山", "一月内出发"};
        // For each filter in turn, the loop starts a refresh, captures its live requests, picks
        // the filter and checks that those requests were cancelled.
        for (int i = 0; i < buttons.length; i++) {
            ((SwipeRefreshLayout.OnRefreshListener) fragment()).onRefresh();
            List<Request<?>> loading = pending(fragment());
            // A non-empty list proves that a load tagged with the fragment is still in flight when
            // the filter is picked.
            assertFalse(loading.isEmpty());
            choose(buttons[i], names[i]);
            for (Request<?> r : loading) {
                // The request URL serves as the failure message, naming the load that was left
                // running.
                assertTrue(r.getUrl(), r.isCanceled());
            }
            waitLoaded();
        }
        // All three filters are in force at the end, giving the same single row as the one-by-one
        // filter test.
        assertEquals(Arrays.asList("黄山日出登山"), titles());
    }

    @Test
    public void topicBannersScrollAndOpenTheTopic() throws Exception {
        startMain();
        waitLoaded();
        AutoScrollViewPager pager = (AutoScrollViewPager) main.findViewById(R.id.topic_viewpager);
        assertEquals(View.VISIBLE, main.findViewById(R.id.topic_layout).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        // Four seconds of main-looper time lets the auto-scroll move the pager from item 0 to item
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pager.getCurrentItem());
        // 点当前这一页：专题的地址是活动链接，打开该活动
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pager pages are laid out one width apart, so item 1 is the child whose left edge
            // equals the pager width.
            if (pager.getChildAt(i).getLeft() == pager.getWidth()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));

        // 离线再进入：先显示缓存的专题
        server.stop();
        startMain();
        waitLoaded();
        // The same banner count as online shows that the topics stored by the first launch were
        // used.
        assertEquals(2, ((AutoScrollViewPager) main.findViewById(R.id.topic_viewpager)).getAdapter().getCount());
    }

    @Test
    public void locatedCityDiffersOffersSwitch() throws Exception {
        // A located city different from the stored departure city 南京 makes the main screen offer a
        // switch.
        System.setProperty("xianxing.city", "上海");
        startMain();
        waitLoaded();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前定位城市为上海，是否切换到该城市？", shadowOf(dialog).getMessage().toString());
        // Accepting saves 上海 as the departure city, retitles the action bar and reloads the list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitLoaded();
        assertEquals("上海", SettingUtil.getFromcity().name);
        assertEquals("上海", ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.cityname)).getText().toString());
        assertEquals(Arrays.asList("莫干山竹海徒步", "千岛湖骑行"), titles());
    }

    @Test
    public void sameLocatedCityAsksNothing() throws Exception {
        // The located city equals the departure city, so no dialog is created.
        System.setProperty("xianxing.city", "南京");
        startMain();
        waitLoaded();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
