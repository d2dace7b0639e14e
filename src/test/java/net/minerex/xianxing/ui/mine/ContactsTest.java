/*
 * Tests the participants screen end to end against the test server. It waits for the two seeded
 * rows, adds a participant through the fab and the add form, edits one through the row's popup
 * menu, and deletes her through the overflow icon's menu. After each change it checks the toast,
 * the list rows and the record the API returns, including the gender taken from the ID number.
 * rowMenu finds a row by its leading text and taps it, and server() looks a name up in
 * participants_list.
 */
package net.minerex.xianxing.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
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
        // The list loads asynchronously, so the test waits for both seeded rows before joining
        // their text.
        waitFor(() -> rowCount(list) == 2);
        String shown = rows(list);
        // The joined rows are passed as the message, so a failure prints what the list actually
        // showed.
        assertTrue(shown, shown.contains("李华\n手机号：\n13900000002\n身份证：\n320102199003150033"));

        contacts.findViewById(R.id.fab).performClick();
        final ContactsAddActivity add = follow(ContactsAddActivity.class);
        type(add, R.id.name, "张伟");
        type(add, R.id.identity, "320102900315003");
        type(add, R.id.phone, "13900000009");
        shadowOf(add).clickMenuItem(R.id.action_finish);
        // Waiting until the form is finishing makes sure the toast and the list are read only
        // after the create call has finished.
        waitFor(add::isFinishing);
        assertEquals("新建成功", toast());
        waitFor(() -> rowCount(list) == 3);
        assertEquals("1", server("张伟").gender); // 15 digits, the last one odd: 男

        // 王芳: edit her phone
        rowMenu(list, "王芳", false).getOnMenuItemClickListener().onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.edit));
        // Edit leaves through an action string rather than a class. Starting ContactsAddActivity
        // with that intent checks that the same form opens, prefilled with the 18-digit ID.
        Intent next = shadowOf(contacts).getNextStartedActivity();
        assertEquals("net.minerex.xianxing.contact.edit", next.getAction());
        final ContactsAddActivity edit = start(ContactsAddActivity.class, next);
        assertEquals("320106199207080028", text(edit, R.id.identity));
        type(edit, R.id.phone, "13900000010");
        shadowOf(edit).clickMenuItem(R.id.action_finish);
        waitFor(edit::isFinishing);
        assertEquals("编辑成功", toast());
        Contact wang = server("王芳");
        assertEquals("13900000010", wang.phone);
        assertEquals("0", wang.gender); // 18 digits, the 17th even: 女
        // The list shows the new phone only after it refreshes, so this polls instead of checking
        // once.
        waitFor(() -> rows(list).contains("王芳\n手机号：\n13900000010"));

        // the row's overflow icon opens the same menu
        rowMenu(list, "王芳", true).getOnMenuItemClickListener().onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.delete));
        // After the delete, both the list and the server lose the entry, so server() returns null
        // for that name.
        waitFor(() -> rowCount(list) == 2);
        assertFalse(rows(list).contains("王芳"));
        assertEquals(null, server("王芳"));
    }

    /** Taps the row of the named participant, or its overflow icon, which opens its contact_pop menu. */
    private static ShadowPopupMenu rowMenu(ListView list, String name, boolean overflow) {
        // Keeping the latest popup from before the tap lets assertNotSame prove that this tap
        // opened a new menu, not one left over from the earlier step.
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so the search does
            // not depend on which rows are on screen.
            View row = list.getAdapter().getView(i, null, list);
            // startsWith matches the name as the row's first text, so a name that only appears
            // later in another row is not picked.
            if (texts(row).startsWith(name)) {
                if (overflow) {
                    row.findViewById(R.id.overflow).performClick();
                } else {
                    list.performItemClick(row, i, i);
                }
                assertNotSame(before, ShadowPopupMenu.getLatestPopupMenu());
                return shadowOf(ShadowPopupMenu.getLatestPopupMenu());
            }
        }
        // Fails the test when no row starts with the name, instead of returning null.
        throw new AssertionError(name + " is not listed");
    }

    /** The participant as the server keeps it, or null. */
    private static Contact server(String name) throws Exception {
        // Reads only the first page that participants_list returns, through an unchecked cast of
        // the response data, and returns the first record whose name is equal.
        for (Contact c : ((PagerListWrapper<Contact>) call(cb -> XianXingApi.participants_list(cb, "test")).getData()).data) {
            if (name.equals(c.name)) {
                return c;
            }
        }
        return null;
    }
}
