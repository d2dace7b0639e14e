package net.minerex.xianxing.ui.mine;

import static net.minerex.xianxing.ui.mine.MineListsTest.callback;
import static net.minerex.xianxing.ui.mine.MineListsTest.rowCount;
import static net.minerex.xianxing.ui.mine.MineListsTest.rows;
import static net.minerex.xianxing.ui.mine.MineListsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.data.model.Contact;
import net.minerex.xianxing.data.model.json.PagerListWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

/** Job 28: participants. */
public class ContactsTest extends AppTestCase {

    /**
     * The list; add through the fab (the gender is taken from the ID card, here a 15-digit one);
     * edit and delete through the row's menu.
     */
    @Test
    public void listAddEditDelete() throws Exception {
        login();
        ContactsActivity contacts = start(ContactsActivity.class, new Intent());
        final ListView list = (ListView) contacts.findViewById(R.id.listview);
        waitFor(() -> rowCount(list) == 2);
        String shown = rows(list);
        assertTrue(shown, shown.contains("李华\n手机号：\n13900000002\n身份证：\n320102199003150033"));

        contacts.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ContactsAddActivity.class.getName(), next.getComponent().getClassName());
        final ContactsAddActivity add = start(ContactsAddActivity.class, next);
        ((EditText) add.findViewById(R.id.name)).setText("张伟");
        ((EditText) add.findViewById(R.id.identity)).setText("320102900315003");
        ((EditText) add.findViewById(R.id.phone)).setText("13900000009");
        shadowOf(add).clickMenuItem(R.id.action_finish);
        waitFor(add::isFinishing);
        assertEquals("新建成功", toast());
        waitFor(() -> rowCount(list) == 3);
        assertEquals("1", server("张伟").gender); // 15 digits, the last one odd: 男

        // 王芳: edit her phone
        rowMenu(list, "王芳").getOnMenuItemClickListener().onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.edit));
        next = shadowOf(contacts).getNextStartedActivity();
        assertEquals("net.minerex.xianxing.contact.edit", next.getAction());
        final ContactsAddActivity edit = start(ContactsAddActivity.class, next);
        assertEquals("320106199207080028", ((EditText) edit.findViewById(R.id.identity)).getText().toString());
        ((EditText) edit.findViewById(R.id.phone)).setText("13900000010");
        shadowOf(edit).clickMenuItem(R.id.action_finish);
        waitFor(edit::isFinishing);
        assertEquals("编辑成功", toast());
        Contact wang = server("王芳");
        assertEquals("13900000010", wang.phone);
        assertEquals("0", wang.gender); // 18 digits, the 17th even: 女
        waitFor(() -> rows(list).contains("王芳\n手机号：\n13900000010"));

        rowMenu(list, "王芳").getOnMenuItemClickListener().onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.delete));
        waitFor(() -> rowCount(list) == 2);
        assertFalse(rows(list).contains("王芳"));
        assertEquals(null, server("王芳"));
    }

    /** Taps the row of the named participant, which opens its contact_pop menu. */
    private static ShadowPopupMenu rowMenu(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).startsWith(name)) {
                list.performItemClick(row, i, i);
                return shadowOf(ShadowPopupMenu.getLatestPopupMenu());
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The participant as the server keeps it, or null. */
    private static Contact server(String name) throws Exception {
        final ExecResp[] answer = new ExecResp[1];
        XianXingApi.participants_list(callback(answer), "test");
        waitFor(() -> answer[0] != null);
        for (Contact c : ((PagerListWrapper<Contact>) answer[0].getData()).data) {
            if (name.equals(c.name)) {
                return c;
            }
        }
        return null;
    }
}
