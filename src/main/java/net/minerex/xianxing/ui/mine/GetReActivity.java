/*
 * Shows the GetReAdapter list, built in code rather than as a fragment, inside the content view of
 * main_frame.
 */
package net.minerex.xianxing.ui.mine;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.adapter.GetReAdapter;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;

/**
 * 如何获得红包：GetReAdapter 的固定列表
 */
public class GetReActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added on every create, including after recreation, since a plain view is rebuilt with
        // the activity rather than restored like a fragment.
        ListView list = new ListView(this);
        list.setDivider(null);
        list.setAdapter(new GetReAdapter(this, null));
        ((ViewGroup) findViewById(R.id.content)).addView(list);
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_getre;}
}
