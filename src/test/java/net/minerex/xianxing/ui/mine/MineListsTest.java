package net.minerex.xianxing.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.data.model.Order;
import net.minerex.xianxing.data.model.Score;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.ui.exercise.FavExerciseListActivity;
import net.minerex.xianxing.ui.exercise.RssExerciseListActivity;

import org.junit.Test;

/** Jobs 24 to 27: the lists the mine screen opens. */
public class MineListsTest extends AppTestCase {

    /** Job 24: envelopes from re_list with their states (the ReListAdapter rule); how to get them. */
    @Test
    public void myRedEnvelopesAndHowToGetThem() throws Exception {
        login();
        MyReListActivity activity = start(MyReListActivity.class, new Intent());
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> rowCount(list) == 4);
        String rows = rows(list);
        // status 1 before its end: unused; status 1 past its end: expired; status 2: used
        assertTrue(rows, rows.contains("10\n未使用\n来自:首次登陆\n满100元可用"));
        assertTrue(rows, rows.contains("20\n未使用\n来自:购买活动\n满200元可用"));
        assertTrue(rows, rows.contains("5\n已过期\n来自:二维码"));
        assertTrue(rows, rows.contains("8\n已使用\n来自:首次分享"));

        shadowOf(activity).clickMenuItem(R.id.action_howget);
        GetReActivity howto = follow(GetReActivity.class);
        ListView ways = (ListView) ((ViewGroup) howto.findViewById(R.id.content)).getChildAt(0);
        assertEquals(4, ways.getAdapter().getCount());
        String shown = rows(ways);
        assertTrue(shown, shown.contains("首次登录\n第一次登录行行即可获得红包"));
        assertTrue(shown, shown.contains("扫描二维码\n扫描活动现场的红包二维码即可获得红包"));
    }

    /** Job 25: the activities of the subscribed leader (阿木) only; a row opens the activity. */
    @Test
    public void mySubscriptions() throws Exception {
        login();
        RssExerciseListActivity activity = start(RssExerciseListActivity.class, new Intent());
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> rowCount(list) == 8);
        String rows = rows(list);
        assertTrue(rows, rows.contains("莫干山竹林露营（0元体验）"));
        assertFalse(rows, rows.contains("黄山两日徒步"));
        assertOpensActivity(list, list.getHeaderViewsCount(), "2");
    }

    /** Job 26: order 120001 is rated with both bars, sent by score_new, then shown as rated. */
    @Test
    public void rateTheLeader() throws Exception {
        login();
        MyScoreListActivity activity = start(MyScoreListActivity.class, new Intent());
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> rowCount(list) == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("未打分"));
        row.findViewById(R.id.btn_submit).performClick(); // nothing rated yet
        assertEquals("请评分", toast());

        rate(row, R.id.description_score, 4);
        rate(row, R.id.server_score, 5);
        assertEquals("4.5", score(list, 0));
        row.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> texts(list.getAdapter().getView(0, null, list)).contains("已打分"));
        row = list.getAdapter().getView(0, null, list);
        assertEquals("4.5", ((TextView) row.findViewById(R.id.score)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btn_submit).getVisibility());

        Score rated = ((PagerListWrapper<Score>) call(cb -> XianXingApi.score_list(1, cb, "test")).getData()).data.get(0);
        assertEquals("120001", rated.id);
        assertEquals("1", rated.status);
    }

    /** Job 26 with two leaders: a reused row keeps each row's ratings; two ratings sent at once both land. */
    @Test
    public void rateTwoLeadersAtOnce() throws Exception {
        login();
        // a second finished order, for the free camping activity
        final String order = ((Order) call(cb -> XianXingApi.order_create("2", "110001", null, cb, "test")).getData()).order_id;
        call(cb -> XianXingApi.order_zerobuy(order, cb, "test"));
        MyScoreListActivity activity = start(MyScoreListActivity.class, new Intent());
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> rowCount(list) == 2);
        View first = list.getAdapter().getView(0, null, list);
        rate(first, R.id.description_score, 4);
        rate(first, R.id.server_score, 5);
        View second = list.getAdapter().getView(1, null, list);
        rate(second, R.id.description_score, 3);
        rate(second, R.id.server_score, 3);
        // scrolled: the first row's view now shows the second row
        list.getAdapter().getView(1, first, list);
        assertEquals("4.5", score(list, 0));
        assertEquals("3.0", score(list, 1));

        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_submit).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_submit).performClick(); // before the first answer
        waitFor(() -> rows(list).split("已打分", -1).length == 3);
        assertEquals("4.5", score(list, 0));
        assertEquals("3.0", score(list, 1));
    }

    /** Gives the row's bar this many stars with the arrow key, a star a press. */
    private static void rate(View row, int bar, int stars) {
        for (int i = 0; i < stars; i++) {
            ((RatingBar) row.findViewById(bar)).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
    }

    /** The score shown in the row at this position. */
    private static String score(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.score)).getText().toString();
    }

    /** Job 27: the favourite activity 3 from favorite_list; its row opens the activity. */
    @Test
    public void myFavourites() throws Exception {
        login();
        FavExerciseListActivity activity = start(FavExerciseListActivity.class, new Intent());
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> rowCount(list) == 1);
        assertTrue(rows(list).contains("千岛湖环湖骑行"));
        assertOpensActivity(list, list.getHeaderViewsCount(), "3");
    }
}
