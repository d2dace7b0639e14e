/*
 * Shows MyScoreListFragment in the shared main_frame layout under the leader_rater title, reading
 * no intent extras.
 */
package net.minerex.xianxing.ui.mine;

import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.mine.fragment.MyScoreListFragment;

public class MyScoreListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager restores the fragment already shown.
        if (null == savedInstanceState) {
            setContentFragment(new MyScoreListFragment());
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.leader_rater;}
}
