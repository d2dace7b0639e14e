package net.minerex.xianxing.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.model.RedEnvelope;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.order.fragment.ReSelectListFragment;

public class ReSelectListActivity extends BaseActionBarActivity {

    public static void start(Context context, String exerciseid, String userids, PagerListWrapper<RedEnvelope> wrapper) {
        Intent intent = new Intent(context, ReSelectListActivity.class);
        intent.putExtra("exerciseid", exerciseid);
        intent.putExtra("userids", userids);
        intent.putExtra("rewrapper", wrapper);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content, ReSelectListFragment.newinstance(getIntent().getExtras()), ReSelectListFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_reselect;}
}
