/*
 * Dialog with an input field, built by the avast SimpleDialogFragment builder, for entering a
 * question. Confirming passes the text to the optional OnFaqEditListener, then notifies the
 * library's positive-button listeners, then dismisses. Cancelling notifies only the
 * negative-button listeners.
 */
package net.minerex.xianxing.ui.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.INegativeButtonDialogListener;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;

import net.minerex.xianxing.R;

public class FaqEditDialogFragment extends SimpleDialogFragment {

    public static String TAG = "FaqEditDialogFragment";
    private EditText content;
    private OnFaqEditListener onFaqEditListener;

    /**
     * Returns right after show, so the caller can attach the edit listener before the user
     * confirms.
     */
    public static FaqEditDialogFragment show(FragmentActivity activity) {
        FaqEditDialogFragment fragment = new FaqEditDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        builder.setTitle("提问");
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.faq_edit_dialog, null);
        content = (EditText) v.findViewById(R.id.content);
        builder.setView(v);
        // If no edit listener is set, the typed text is dropped and only the request-code
        // listeners are told.
        builder.setPositiveButton("确定", new View.OnClickListener() {
            public void onClick(View v) {
                if (onFaqEditListener != null) {
                    onFaqEditListener.onEdited(content.getText().toString());
                }
                for (IPositiveButtonDialogListener listener : getPositiveButtonDialogListeners()) {
                    listener.onPositiveButtonClicked(mRequestCode);
                }
                dismiss();
            }
        });
        builder.setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) {
                for (INegativeButtonDialogListener listener : getNegativeButtonDialogListeners()) {
                    listener.onNegativeButtonClicked(mRequestCode);
                }
                dismiss();
            }
        });
        return builder;
    }

    public interface OnFaqEditListener {
        void onEdited(String msg);
    }

    /**
     * The listener is held in a plain field and is not kept when the fragment is recreated, so it
     * must be set again afterwards.
     */
    public void setOnFaqEditListener(OnFaqEditListener onFaqEditListener) {
        this.onFaqEditListener = onFaqEditListener;
    }

}
