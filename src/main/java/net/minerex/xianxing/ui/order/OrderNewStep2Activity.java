/*
 * Second step of making an order for an exercise. `start` carries the `Exercise` and two name and
 * phone pairs as extras. `onCreate` passes that whole Bundle unchanged to `OrderNewStep2Fragment`
 * as its arguments.
 */
package net.minerex.xianxing.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.model.Exercise;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.order.fragment.OrderNewStep2Fragment;

public class OrderNewStep2Activity extends BaseActionBarActivity {

    /**
     * The `realname`/`phone` and `o_realname`/`o_phone` pairs go in under exactly these key names.
     * The fragment gets the extras as its arguments, so these keys are what it reads.
     */
    public static void start(Context context, Exercise exercise, String realname, String phone, String o_realname, String o_phone) {
        Intent intent = new Intent(context, OrderNewStep2Activity.class);
        intent.putExtra("exercise", exercise);
        intent.putExtra("realname", realname);
        intent.putExtra("phone", phone);
        intent.putExtra("o_realname", o_realname);
        intent.putExtra("o_phone", o_phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when restoring from saved state, so recreation does not add another fragment.
        if (null == savedInstanceState) {
            setContentFragment(OrderNewStep2Fragment.newinstance(getIntent().getExtras()));
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_ordernew;}
}
