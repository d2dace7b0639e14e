/*
 * Shows HotCityFragment in the shared main_frame layout, giving the base activity its layout and
 * title through two overrides.
 */
package net.minerex.xianxing.ui.city;

import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;

public class HotCityActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager already restores the fragment shown
        // before.
        if (null == savedInstanceState) {
            setContentFragment(new HotCityFragment());
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_hotcity;}
}
