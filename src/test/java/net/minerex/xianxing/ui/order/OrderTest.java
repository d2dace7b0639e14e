/*
 * Drives order detail, payment and the orders list against the test server. order() creates an
 * unpaid order for participant 110001 through order_create. openDetail starts OrderDetailActivity
 * with the order id and waits until the state text is filled. tab() switches the view pager and
 * finds the page fragment by the tag FragmentPagerAdapter gives it. The tests check that a paid
 * activity stays unpaid after the payment flow, that a free one goes straight to the status screen
 * and on to the paid tab, and that the list shows, pays and cancels orders, with detail() from
 * SignupTest giving the status the server holds.
 */
package net.minerex.xianxing.ui.order;

import static net.minerex.xianxing.ui.order.SignupTest.detail;
import static net.minerex.xianxing.ui.order.SignupTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.data.model.Order;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 15 and 16: order detail and payment, my orders. */
public class OrderTest extends AppTestCase {

    /** An unpaid order for participant 李华, made on the server. */
    static String order(String activity) throws Exception {
        // The response data is unwrapped as an Order; its id is what later steps and detail() use
        // to look the order up.
        return ((Order) call(cb -> XianXingApi.order_create(activity, "110001", null, cb, "test")).getData()).order_id;
    }

    static OrderDetailActivity openDetail(String orderid) throws Exception {
        Intent intent = new Intent(app(), OrderDetailActivity.class);
        intent.putExtra("orderid", orderid);
        final OrderDetailActivity activity = start(OrderDetailActivity.class, intent);
        // The state view stays empty until the detail call answers, so non-empty text marks the
        // screen as loaded.
        waitFor(() -> texts(activity.findViewById(R.id.order_state)).length() > 0);
        return activity;
    }

    /** The list of the orders tab, once its page is up. */
    static ListView tab(OrderActivity activity, int position) throws Exception {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        // settle runs pending work so that the selected page's fragment exists, with a view,
        // before the lookup below.
        settle();
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so
        // position 1 finds the second tab's fragment.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return (ListView) page.getView().findViewById(R.id.listview);
    }

    @Test
    public void payStaysUnpaid() throws Exception {
        login();
        String orderid = order("1");
        final OrderDetailActivity activity = openDetail(orderid);
        // texts puts a newline after each text it collects, so a single view reads as its text
        // plus one newline.
        assertEquals("待付款\n", texts(activity.findViewById(R.id.order_state)));
        assertEquals("399\n", texts(activity.findViewById(R.id.money_pay)));

        activity.findViewById(R.id.btn_pay).performClick();
        // the progress dialog closes when order_go answers; then the payment runs
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        // the payment stand-in answers unpaid: no status screen, the order waits on screen and server
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(toast());
        assertTrue(!activity.isFinishing());
        assertEquals("待付款\n", texts(activity.findViewById(R.id.order_state)));
        assertTrue(activity.findViewById(R.id.btn_pay).isShown());
        // Server status 1 matches the unpaid state on screen; in this file the free order below
        // reaches 2 and a cancelled one reaches 3.
        assertEquals("1", detail(orderid).order_status.value);
    }

    @Test
    public void freeOrder() throws Exception {
        login();
        String orderid = order("2");
        OrderDetailActivity activity = openDetail(orderid);
        // Activity 2 costs 0, so pay skips the payment step, opens the status screen and finishes
        // the detail screen.
        assertEquals("0\n", texts(activity.findViewById(R.id.money)));
        activity.findViewById(R.id.btn_pay).performClick();
        Intent intent = next(activity);
        assertEquals(OrderStatusActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("2", detail(orderid).order_status.value);

        OrderStatusActivity status = start(OrderStatusActivity.class, intent);
        String shown = texts(status.findViewById(R.id.content));
        assertTrue(shown, shown.contains("支付金额 0 元") && shown.contains("莫干山竹林露营（0元体验） ×1")
                && shown.contains("本次活动的领队：阿木( 已验证 )"));
        status.findViewById(R.id.btn_orderlist).performClick();
        Intent completed = next(status);
        // The status screen leaves through an action rather than a class; resolving it checks that
        // OrderActivity is the activity declared for that action.
        assertEquals("net.minerex.xianxing.order.completed", completed.getAction());
        ResolveInfo info = status.getPackageManager().resolveActivity(completed, 0);
        assertEquals(OrderActivity.class.getName(), info.activityInfo.name);
        assertTrue(status.isFinishing());

        final OrderActivity orders = start(OrderActivity.class, completed);
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        waitFor(() -> texts(orders.findViewById(R.id.viewpager)).contains("莫干山竹林露营（0元体验）"));
    }

    @Test
    public void myOrders() throws Exception {
        login();
        String orderid = order("1");
        OrderActivity activity = start(OrderActivity.class, new Intent(app(), OrderActivity.class));
        // The tabs from position 0 are unpaid, paid, cancelled and refunded, and the tab()
        // positions below follow this order.
        assertEquals("待付款\n已付款\n已取消\n已退款\n", texts(activity.findViewById(R.id.indicator)));
        final ListView completed = tab(activity, 1);
        // The seeded paid order shows a price of 599 less an envelope of 8, and 599 minus 8 gives
        // the total of 591 checked next.
        waitFor(() -> texts(completed).contains("黄山西海大峡谷登山 ×1\n599元\n红包抵扣\n-8元"));
        assertTrue(texts(completed).contains("共计 591 元"));
        final ListView refunded = tab(activity, 3);
        waitFor(() -> texts(refunded).contains("已退款\n黄山西海大峡谷登山 ×1\n599元"));
        final ListView canceled = tab(activity, 2);
        // The cancelled tab holds no order of that name before the cancel; it is checked again
        // afterwards.
        assertTrue(!texts(canceled).contains("黄山"));
        final ListView waiting = tab(activity, 0);
        waitFor(() -> texts(waiting).contains("黄山两日徒步：西递宏村到光明顶 ×1"));
        // The order created above is the only unpaid one, so it is row 0 for the pay and cancel
        // clicks.
        assertEquals(1, rowCount(waiting));

        // pay opens the order screen
        waiting.getAdapter().getView(0, null, waiting).findViewById(R.id.btn_pay).performClick();
        Intent pay = next(activity);
        assertEquals(OrderDetailActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderid, pay.getStringExtra("orderid"));

        // cancel, after the question: the order moves to the cancelled tab
        waiting.getAdapter().getView(0, null, waiting).findViewById(R.id.btn_cancel).performClick();
        settle();
        // dialog finds the shown confirm dialog by its message text, and the positive button
        // confirms the cancel.
        dialog("是否取消该订单").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "订单已取消".equals(toast()));
        assertEquals("3", detail(orderid).order_status.value);
        // The unpaid list drops the order only after it refreshes, and the cancelled tab then
        // lists it.
        waitFor(() -> !texts(waiting).contains("黄山两日徒步"));
        final ListView nowCanceled = tab(activity, 2);
        waitFor(() -> texts(nowCanceled).contains("黄山两日徒步：西递宏村到光明顶 ×1"));
    }
}
