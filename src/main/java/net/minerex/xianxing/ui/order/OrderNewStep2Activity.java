package net.minerex.xianxing.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.model.Exercise;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.order.fragment.OrderNewStep2Fragment;

public class OrderNewStep2Activity extends BaseActionBarActivity {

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
        if (null == savedInstanceState) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content, OrderNewStep2Fragment.newinstance(getIntent().getExtras()), OrderNewStep2Fragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_ordernew;}
}
