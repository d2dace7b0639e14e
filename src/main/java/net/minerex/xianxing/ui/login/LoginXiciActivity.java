/*
 * Shows LoginXiciFragment in the shared main_frame layout under the title_login_xici title,
 * reading no intent extras.
 */
package net.minerex.xianxing.ui.login;

import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.login.fragment.LoginXiciFragment;

public class LoginXiciActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager restores the fragment already shown.
        if (null == savedInstanceState) {
            setContentFragment(new LoginXiciFragment());
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_login_xici;}
}
