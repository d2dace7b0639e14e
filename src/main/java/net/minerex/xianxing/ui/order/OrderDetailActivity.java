/*
 * Screen for one order. `start` puts the order id into the intent under "orderid", and `onCreate`
 * hands all the extras to `OrderDetailFragment` as its arguments, inside the `main_frame` layout.
 */
package net.minerex.xianxing.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.order.fragment.OrderDetailFragment;

public class OrderDetailActivity extends BaseActionBarActivity {

    public static void start(Context context, String orderid) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderid", orderid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh launch. When the activity is recreated, `savedInstanceState`
        // is non-null and no second fragment is built here.
        if (null == savedInstanceState) {
            setContentFragment(OrderDetailFragment.newinstance(getIntent().getExtras()));
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_orderdetail;}
}
