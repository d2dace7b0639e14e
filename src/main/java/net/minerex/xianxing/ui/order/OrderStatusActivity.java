/*
 * Shows the status of an order. `start` puts the whole `OrderDetail` object into the intent under
 * "orderdetail". On a fresh launch, `onCreate` gives the extras to `OrderStatusFragment` as
 * arguments.
 */
package net.minerex.xianxing.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.model.OrderDetail;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.order.fragment.OrderStatusFragment;

public class OrderStatusActivity extends BaseActionBarActivity {

    /**
     * The full detail object travels in the extras rather than an id, so `OrderDetail` must stay a
     * type that `putExtra` accepts.
     */
    public static void start(Context context, OrderDetail orderdetail) {
        Intent intent = new Intent(context, OrderStatusActivity.class);
        intent.putExtra("orderdetail", orderdetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            setContentFragment(OrderStatusFragment.newinstance(getIntent().getExtras()));
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_orderstatus;}
}
