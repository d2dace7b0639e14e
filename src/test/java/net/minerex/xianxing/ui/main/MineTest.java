/*
 * Checks the mine page opened from the drawer. After login it sets unread flags in SettingUtil for
 * the logged-in account 100001 and for another account, then opens drawer entry 2. It checks the
 * title, the user name, the six row labels and which rows show the remind mark. It then sets the
 * subscription flag and posts the matching EventBus event to test the live update. Finally it
 * clicks each row, checks the activity each one starts, and checks that the clicks cleared only
 * 100001's flags.
 */
package net.minerex.xianxing.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.data.model.MessageUnRead;
import net.minerex.xianxing.support.set.SettingUtil;
import net.minerex.xianxing.ui.exercise.FavExerciseListActivity;
import net.minerex.xianxing.ui.exercise.RssExerciseListActivity;
import net.minerex.xianxing.ui.mine.ContactsActivity;
import net.minerex.xianxing.ui.mine.MyReListActivity;
import net.minerex.xianxing.ui.mine.MyScoreListActivity;
import net.minerex.xianxing.ui.order.OrderActivity;

import org.junit.Test;
import org.simple.eventbus.EventBus;

/**
 * Job 23: the mine screen in the drawer, its six actions and their per-account unread marks.
 */
public class MineTest extends AppTestCase {

    @Test
    public void mineActionsAndUnreadMarks() throws Exception {
        login();
        SettingUtil.setMessageUnread("100001", "message_unread_score", true);
        SettingUtil.setMessageUnread("100003", "message_unread_rss", true); // another account's mark
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        // Drawer position 2 is the mine entry, as the title check below confirms.
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        settle();
        assertEquals("我的", main.getSupportActionBar().getTitle());
        ListView list = (ListView) main.findViewById(R.id.list);
        assertEquals("山野行者", text(main, R.id.username));
        assertEquals("我的订单\n我的红包\n我的订阅\n领队打分\n我的收藏\n常用出行人\n", texts(list));
        // Row 2 is the subscription row and row 3 the scoring row. Row 2 stays unmarked because
        // its rss flag was set for 100003, not the logged-in 100001, while row 3 shows the score
        // flag set for 100001.
        assertFalse(remind(list, 2));
        assertTrue(remind(list, 3));

        SettingUtil.setMessageUnread("100001", "message_unread_rss", true);
        // The event is tagged with the same key as the flag just set; settle lets it be handled
        // before row 2 is checked again.
        EventBus.getDefault().post(new MessageUnRead(), "message_unread_rss");
        settle();
        assertTrue(remind(list, 2));

        // The array order matches the labels above, so index i is both the row clicked and the
        // activity that row must start.
        Class<?>[] opens = {OrderActivity.class, MyReListActivity.class, RssExerciseListActivity.class,
                MyScoreListActivity.class, FavExerciseListActivity.class, ContactsActivity.class};
        for (int i = 0; i < opens.length; i++) {
            list.performItemClick(list.getChildAt(i), i, i);
            assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        settle();
        // After every row was opened, both marks are hidden and 100001's rss flag is cleared,
        // while 100003's flag is still set, which shows the flags are kept per account.
        assertFalse(remind(list, 2));
        assertFalse(remind(list, 3));
        assertFalse(SettingUtil.getMessageUnread("100001", "message_unread_rss"));
        assertTrue(SettingUtil.getMessageUnread("100003", "message_unread_rss"));
    }

    /**
     * Uses getChildAt, so the position counts the children currently laid out from the top of the
     * list.
     */
    private static boolean remind(ListView list, int position) {
        return list.getChildAt(position).findViewById(R.id.remind).getVisibility() == View.VISIBLE;
    }
}
