/*
 * Dialog fragment that shows an indeterminate spinner ProgressDialog with a message. The message
 * is passed in through the constructor.
 */
package net.minerex.xianxing.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

@SuppressLint("ValidFragment")
public class DialogsProgressDialogIndeterminateFragment extends DialogFragment {
    /**
     * The message is held only in this field, not in arguments. If the system recreates the
     * fragment through the no-argument constructor, the message is lost.
     */
    protected String msg = "";

    public DialogsProgressDialogIndeterminateFragment() {
    }

    public DialogsProgressDialogIndeterminateFragment(String msg) {
        this.msg = msg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        return dialog;
    }
}
