/*
 * Shows MyReListFragment in the shared main_frame layout under the mine_redenvelope title, reading
 * no intent extras.
 */
package net.minerex.xianxing.ui.mine;

import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.mine.fragment.MyReListFragment;

public class MyReListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager restores the fragment already shown.
        if (null == savedInstanceState) {
            setContentFragment(new MyReListFragment());
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.mine_redenvelope;}
}
