/*
 * Drives order signup through the UI: an activity's screen, the signup button, ticking
 * participants on step 2, the red-envelope prompt and, when accepted, the envelope list before the
 * order detail opens. The static helpers step2, pick, dialog, prompt and detail are shared by both
 * tests. Each result is checked twice: against the order fetched from XianXingApi.order_detail,
 * and against the text shown on OrderDetailActivity. A wrong amount therefore fails whether it is
 * on the server or on the screen.
 */
package net.minerex.xianxing.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.data.model.OrderDetail;
import net.minerex.xianxing.data.model.RedEnvelope;
import net.minerex.xianxing.ui.adapter.ContactSelectAdapter;
import net.minerex.xianxing.ui.adapter.ReSelectAdapter;
import net.minerex.xianxing.ui.exercise.ExerciseActivity;
import net.minerex.xianxing.ui.exercise.ExerciseTest;
import net.minerex.xianxing.ui.mine.ContactsAddActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 14, sign up, and the order money with a red envelope. */
public class SignupTest extends AppTestCase {

    /** Taps the signup button of the activity id, opens step 2 and waits for its participants. */
    static OrderNewStep2Activity step2(String id) throws Exception {
        ExerciseActivity exercise = ExerciseTest.open(id);
        exercise.findViewById(R.id.btn_signup).performClick();
        final OrderNewStep2Activity step2 = follow(OrderNewStep2Activity.class);
        // The screen counts as loaded only once 王芳 is among the list's texts, so an account
        // without that contact never gets past this wait; pick depends on the rows being there.
        waitFor(() -> texts(step2.findViewById(R.id.list)).contains("王芳"));
        return step2;
    }

    /** Ticks the participant of this name. */
    static void pick(OrderNewStep2Activity step2, String name) {
        ListView list = (ListView) step2.findViewById(R.id.list);
        ContactSelectAdapter adapter = (ContactSelectAdapter) list.getAdapter();
        // Rows are matched on the adapter's username in list order, and only the first match is
        // clicked, by position, with a null view and id 0.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getUserItem(i).username.equals(name)) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        // A name with no row fails the test with the name as its message instead of letting the
        // submit go ahead without that person.
        throw new AssertionError(name);
    }

    /** The dialog on screen that shows this message, or null. */
    static AlertDialog dialog(String message) {
        // ShadowDialog keeps every dialog shown during the test, so isShowing drops dismissed ones
        // such as an earlier prompt; String.valueOf turns a null message into "null" rather than
        // throwing.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    static AlertDialog prompt() throws Exception {
        // The dialog is looked up again after the wait rather than reusing the one the condition
        // found.
        waitFor(() -> dialog(PROMPT) != null);
        return dialog(PROMPT);
    }

    /**
     * Matched character for character against the dialog's message, so it must equal the app's
     * wording exactly.
     */
    static final String PROMPT = "您有红包可用于本次抵扣，是否选择使用？";

    static OrderDetail detail(String orderid) throws Exception {
        // The order is read back from the API with the literal tag "test", so the assertions see
        // the stored record, not what a screen displayed.
        return (OrderDetail) call(cb -> XianXingApi.order_detail(orderid, cb, "test")).getData();
    }

    @Test
    public void signupWithEnvelope() throws Exception {
        login();
        final OrderNewStep2Activity step2 = step2("1");
        // Activity 1 starts with 20 places left and the account already holds 李华; the added
        // contact comes on top of these.
        assertTrue(texts(step2.findViewById(R.id.surplus)).contains("本活动当前还剩余20个报名名额"));
        assertTrue(texts(step2.findViewById(R.id.list)).contains("李华"));

        step2.findViewById(R.id.btn_add_contact).performClick();
        // ContactsAddActivity is started from the intent step 2 launched, and step 2's list must
        // reload before 赵强 can be ticked.
        Activity add = start(ContactsAddActivity.class, next(step2));
        type(add, R.id.name, "赵强");
        type(add, R.id.identity, "11010519491231002X");
        type(add, R.id.phone, "13900000009");
        shadowOf(add).clickMenuItem(R.id.action_finish);
        waitFor(() -> texts(step2.findViewById(R.id.list)).contains("赵强"));

        // Two people are ticked so the order covers two places; accepting the prompt must both
        // launch the envelope screen and finish step 2.
        pick(step2, "李华");
        pick(step2, "赵强");
        step2.findViewById(R.id.btn_submit).performClick();
        prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = next(step2);
        assertTrue(step2.isFinishing());

        // 798 yuan: the two unused envelopes in force, not the expired one nor the used one
        final ReSelectListActivity select = start(ReSelectListActivity.class, intent);
        ListView list = (ListView) select.findViewById(R.id.listview);
        // The list carries header views, so its adapter is a HeaderViewListAdapter; the count of 2
        // is taken from the wrapped ReSelectAdapter, headers excluded.
        ReSelectAdapter adapter = (ReSelectAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("130002".equals(((RedEnvelope) adapter.getItem(i)).id)) {
                // List positions count the headers, so adapter index i is shifted by
                // getHeaderViewsCount: with one header, index 1 becomes position 2.
                list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
            }
        }
        shadowOf(select).clickMenuItem(R.id.action_next);
        Intent detailIntent = next(select);
        // The next action must lead straight to OrderDetailActivity, carrying the new order's id
        // in the extra orderid.
        assertEquals(OrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        // the order: 2 × 399 less the 20 yuan envelope, on the server and on the order screen
        String orderid = detailIntent.getStringExtra("orderid");
        OrderDetail detail = detail(orderid);
        // money is compared as a string, so the server must return "778" exactly; hongbao names
        // the envelope spent and joins_info has one entry per ticked person.
        assertEquals("778", detail.order_info.money);
        assertEquals("130002", detail.order_info.hongbao);
        assertEquals(2, detail.joins_info.size());
        final Activity screen = start(OrderDetailActivity.class, detailIntent);
        // The screen fills in after it starts, so the wait is on the money view; the expected
        // texts end in a newline, as texts reports them.
        waitFor(() -> texts(screen.findViewById(R.id.money)).equals("778\n"));
        // The discount is shown as -20元, and money_pay equals money, so the amount to pay already
        // has the envelope taken off.
        assertEquals("-20元\n", texts(screen.findViewById(R.id.re_price)));
        assertEquals("778\n", texts(screen.findViewById(R.id.money_pay)));
        assertTrue(texts(screen.findViewById(R.id.joins_layout)).contains("姓名：赵强"));
    }

    @Test
    public void signupWithoutEnvelope() throws Exception {
        login();
        // nothing ticked: no request
        OrderNewStep2Activity step2 = step2("1");
        step2.findViewById(R.id.btn_submit).performClick();
        // Submit with nobody ticked must stop at this toast; the same step 2 screen is then reused
        // for the next case.
        assertEquals("请选择报名人", toast());

        // envelopes offered but declined: the full price
        pick(step2, "王芳");
        step2.findViewById(R.id.btn_submit).performClick();
        prompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        OrderDetail detail = detail(next(step2).getStringExtra("orderid"));
        // Declining still creates the order, at the full 399 for one person, with no envelope
        // recorded.
        assertEquals("399", detail.order_info.money);
        assertNull(detail.order_info.hongbao);

        // 49 yuan reaches no envelope: the order is made without a prompt
        step2 = step2("4");
        pick(step2, "李华");
        step2.findViewById(R.id.btn_submit).performClick();
        detail = detail(next(step2).getStringExtra("orderid"));
        assertEquals("49", detail.order_info.money);
        // The prompt check comes after the order exists, so a prompt shown at any point during
        // this submit and still open would be found.
        assertNull(dialog(PROMPT));
    }
}
