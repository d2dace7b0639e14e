/*
 * Opens ResetPasswordFragment for one phone number. start stores the phone and token as extras,
 * and onCreate passes them through as the fragment's arguments.
 */
package net.minerex.xianxing.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.login.fragment.ResetPasswordFragment;

public class ResetPasswordActivity extends BaseActionBarActivity {

    /**
     * The token is passed on unchanged; ResetPasswordFragment submits it together with the new
     * password.
     */
    public static void start(Context context, String phone, String token) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            // Skipped on recreation, when the fragment manager restores the existing fragment.
            setContentFragment(ResetPasswordFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_resetpassword;}
}
