/*
 * Opens the messages page from drawer position 3 and checks two groups, each with an unread count
 * of 2. openGroup finds a group row by title, taps it, and checks that the next intent targets
 * MessageListActivity with the expected type extra. It then starts that activity and waits for two
 * rows. Row 0 of the comment list and row 1 of the notice list must each open an activity page.
 * After the comment list has been opened, that group's unread badge must become GONE.
 */
package net.minerex.xianxing.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.main.MainActivity;

import org.junit.Test;

/** Job 29: messages. */
public class MessagesTest extends AppTestCase {

    /**
     * Drawer 'message': the groups with their unread counts; the comment list opens the activity
     * and clears the comment count; the notice list opens the notice's URL (an activity link).
     */
    @Test
    public void groupsCommentsAndNotices() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, new Intent());
        ((ListView) main.findViewById(R.id.drawer_list)).performItemClick(null, 3, 3);
        settle();
        final ListView groups = (ListView) main.findViewById(R.id.content).findViewById(R.id.listview);
        waitFor(() -> rowCount(groups) == 2);
        String shown = rows(groups);
        // A group row shows its count before its title, so the joined text reads count, newline,
        // title.
        assertTrue(shown, shown.contains("2\n评论回复"));
        assertTrue(shown, shown.contains("2\n系统通知"));

        ListView comments = openGroup(main, groups, "评论回复", "COMMENT");
        assertTrue(rows(comments).contains("集合地点在哪里？"));
        assertOpensActivity(comments, 0, "1");
        // The badge hides asynchronously, so the test polls; groupRow builds a fresh row each
        // time, which therefore reflects the adapter's current data.
        waitFor(() -> groupRow(groups, "评论回复").findViewById(R.id.unread).getVisibility() == View.GONE);

        ListView notices = openGroup(main, groups, "系统通知", "NOTICE");
        assertTrue(rows(notices).contains("免费露营体验\n莫干山竹林露营0元报名开启"));
        // Notice row 1 carries a link to activity 2, which must open that activity.
        assertOpensActivity(notices, 1, "2");
    }

    private static ListView openGroup(Activity main, ListView groups, String title, String type) throws Exception {
        // indexOf throws if the title is missing, so a wrong group name fails with its name in the
        // message.
        int position = indexOf(groups, title);
        groups.performItemClick(null, position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("type"));
        final ListView list = (ListView) start(MessageListActivity.class, next).findViewById(R.id.listview);
        waitFor(() -> rowCount(list) == 2);
        return list;
    }

    private static int indexOf(ListView list, String title) {
        // Builds each row fresh and matches with contains, so the first row whose text includes
        // the title is taken.
        for (int i = 0; i < rowCount(list); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(title)) {
                return i;
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    private static View groupRow(ListView list, String title) {
        // Returns a newly built view for the titled row, not the one on screen.
        return list.getAdapter().getView(indexOf(list, title), null, list);
    }
}
