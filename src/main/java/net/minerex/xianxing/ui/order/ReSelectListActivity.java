/*
 * Opens a red envelope list for an exercise. `start` packs the exercise id, the user ids and an
 * already loaded `PagerListWrapper` of `RedEnvelope` into the intent. When there is no saved
 * state, `onCreate` hands those extras to `ReSelectListFragment`.
 */
package net.minerex.xianxing.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.model.RedEnvelope;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.order.fragment.ReSelectListFragment;

public class ReSelectListActivity extends BaseActionBarActivity {

    /**
     * `userids` is a single String, not a list. The wrapper is stored under "rewrapper", not under
     * its parameter name, so code reading the Bundle must use that key.
     */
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
            setContentFragment(ReSelectListFragment.newinstance(getIntent().getExtras()));
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_reselect;}
}
