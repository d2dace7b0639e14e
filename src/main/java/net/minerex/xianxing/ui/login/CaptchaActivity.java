/*
 * Opens CaptchaFragment for a given captcha type. start puts "type" and "uid" extras in the
 * intent, and onCreate hands the whole extras bundle to the fragment as its arguments.
 */
package net.minerex.xianxing.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.login.fragment.CaptchaFragment;

public class CaptchaActivity extends BaseActionBarActivity {

    public static void start(Context context, String type) {
        // Without a uid the extra is set to an empty string, so an intent built here always
        // carries a non-null "uid".
        start(context, type, "");
    }

    public static void start(Context context, String type, String uid) {
        Intent intent = new Intent(context, CaptchaActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            // Skipped on recreation, when the fragment manager restores the existing fragment.
            setContentFragment(CaptchaFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_captcha;}
}
