/*
 * Opens MessageListFragment for one message type. start puts the type in a "type" extra, and
 * onCreate passes all extras as the fragment's arguments.
 */
package net.minerex.xianxing.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.mine.fragment.MessageListFragment;

public class MessageListActivity extends BaseActionBarActivity {

    /**
     * MessageTypeFragment calls this with the type already upper-cased.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager restores the existing fragment.
        if (null == savedInstanceState) {
            setContentFragment(MessageListFragment.newinstance(getIntent().getExtras()));
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_message;}
}
