/*
 * Hosts `ChangePswFragment` with no arguments inside `main_frame`. A recreated activity skips
 * creating it because `savedInstanceState` is non-null. The toolbar shows `title_changepsw`.
 */
package net.minerex.xianxing.ui.set;

import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.set.fragment.ChangePswFragment;

public class ChangePswActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            setContentFragment(new ChangePswFragment());
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_changepsw;}
}
