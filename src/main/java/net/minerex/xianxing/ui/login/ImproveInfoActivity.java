/*
 * Opens ImproveInfoFragment with a phone, token and uid. start stores them as intent extras, and
 * onCreate passes the extras bundle unchanged as the fragment's arguments.
 */
package net.minerex.xianxing.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.login.fragment.ImproveInfoFragment;

public class ImproveInfoActivity extends BaseActionBarActivity {

    /**
     * The extras keys are "phone", "token" and "uid"; null values are stored as given.
     */
    public static void start(Context context, String phone, String token, String uid) {
        Intent intent = new Intent(context, ImproveInfoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("token", token);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager restores the fragment already shown.
        if (null == savedInstanceState) {
            setContentFragment(ImproveInfoFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_improveinfo;}
}
