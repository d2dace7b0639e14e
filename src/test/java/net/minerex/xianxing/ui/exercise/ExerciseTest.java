/*
 * Opens the activity detail screen for an id against the test server. It checks the header, the
 * countdown, the signup button and the tab pages, then the favourite and share menu items, the
 * leader subscription and posting a question. open and fragment are shared static helpers. A test
 * can reopen the same id and read the freshly loaded Exercise to see whether a change reached the
 * server.
 */
package net.minerex.xianxing.ui.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.data.model.Faq;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.exercise.fragment.ExerciseFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9 to 13: the activity detail screen, its menu and its tabs. */
public class ExerciseTest extends AppTestCase {

    /**
     * Returns only after the ExerciseFragment has an Exercise, so callers can read its fields
     * right away.
     */
    public static ExerciseActivity open(String id) throws Exception {
        Intent intent = new Intent(app(), ExerciseActivity.class);
        intent.putExtra("id", id);
        final ExerciseActivity activity = start(ExerciseActivity.class, intent);
        waitFor(() -> fragment(activity).getExercise() != null);
        settle();
        return activity;
    }

    public static ExerciseFragment fragment(ExerciseActivity activity) {
        // The fragment is found by its tag ExerciseFragment rather than by a container id.
        return (ExerciseFragment) activity.getSupportFragmentManager().findFragmentByTag("ExerciseFragment");
    }

    /** Shows the tab and lets its page come up. */
    static String tab(ExerciseActivity activity, int position) throws Exception {
        // Switching without smooth scroll and then settling lets the chosen page be created before
        // its text is gathered.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position, false);
        settle();
        return texts(pager);
    }

    @Test
    public void detail() throws Exception {
        ExerciseActivity activity = open("1");
        assertEquals("黄山两日徒步：西递宏村到光明顶", text(activity, R.id.title));
        assertEquals("399", text(activity, R.id.price));
        assertEquals("(黄山专属红包)", text(activity, R.id.re_name));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.flash_viewpager)).getAdapter().getCount());
        // The tab strip's text has one label per line in page order: detail, leader, questions,
        // statement.
        assertEquals("详情\n领队\n问答\n声明\n", texts(activity.findViewById(R.id.indicator)));
        assertEquals("距离报名结束", text(activity, R.id.signup_time_label));
        // Signup ends five days after the fixture's time; the first pattern allows for the clock
        // having ticked before the read, the second for no tick yet.
        assertTrue(text(activity, R.id.signup_time_left).matches("4天23小时59分\\d+秒|5天0小时0分0秒"));
        assertEquals("我要报名", text(activity, R.id.btn_signup));

        String detail = tab(activity, 0);
        assertTrue(detail, detail.contains("目的地：黄山") && detail.contains("出行方式：徒步")
                && detail.contains("出发地：南京南站北广场集合，大巴往返"));
        // Tabs 1 to 3 are the leader, questions and statement pages.
        assertTrue(tab(activity, 1).contains("老周("));
        assertTrue(tab(activity, 2).contains("需要自带帐篷吗？"));
        assertTrue(tab(activity, 3).contains(activity.getString(R.string.declare)));
    }

    @Test
    public void favourite() throws Exception {
        // Favouriting needs a logged-in user.
        login();
        ExerciseActivity activity = open("1");
        shadowOf(activity).clickMenuItem(R.id.action_fav);
        waitFor(() -> "收藏成功".equals(toast()));
        // Reopening id 1 loads a new Exercise, so isFavorite reflects what the server stored
        // rather than local state.
        assertTrue(fragment(open("1")).getExercise().isFavorite);

        // The same menu item toggles, so a second tap removes the favourite.
        shadowOf(activity).clickMenuItem(R.id.action_fav);
        waitFor(() -> "已取消收藏".equals(toast()));
        assertTrue(!fragment(open("1")).getExercise().isFavorite);
    }

    @Test
    public void share() throws Exception {
        ExerciseActivity activity = open("1");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share starts a chooser wrapping an ACTION_SEND intent whose text carries the leader, the
        // title and a share link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("来自鲜行户外领队:老周") && text.contains("黄山两日徒步：西递宏村到光明顶")
                && text.contains("/activity/get?actid=1&share=1"));
    }

    @Test
    public void subscribeLeader() throws Exception {
        login();
        final ExerciseActivity activity = open("1");
        // The subscribe button sits on the leader tab, so that tab is shown first.
        tab(activity, 1);
        final TextView rss = (TextView) activity.findViewById(R.id.btn_rss);
        assertEquals("订阅Ta发布的活动", rss.getText().toString());
        rss.performClick();
        // The label flips only after the server answers, hence the wait.
        waitFor(() -> "取消订阅Ta发布的活动".equals(rss.getText().toString()));
        assertTrue(fragment(open("1")).getExercise().isRss);

        rss.performClick();
        waitFor(() -> "订阅Ta发布的活动".equals(rss.getText().toString()));
        assertTrue(!fragment(open("1")).getExercise().isRss);
    }

    @Test
    public void questions() throws Exception {
        login();
        final ExerciseActivity activity = open("1");
        String list = tab(activity, 2);
        assertTrue(list, list.contains("需要自带帐篷吗？") && list.contains("南京南站北广场，早上七点。"));

        // The floating button opens a dialog with an EditText, and its positive button posts the
        // question.
        activity.findViewById(R.id.fab).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText("要带头灯吗？");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> tab(activity, 2).contains("要带头灯吗？"));
        assertTrue(tab(activity, 2).contains("山野行者"));
        // Asks the server for page 1 of activity 1's questions; the new question is the first
        // entry.
        PagerListWrapper<Faq> faqs = (PagerListWrapper<Faq>) call(cb -> XianXingApi.activity_faq("1", 1, cb, "test")).getData();
        assertEquals("要带头灯吗？", faqs.data.get(0).content);
    }
}
