// Stand-in for android-styled-dialogs (com.avast.android.dialogs), not served by Maven Central:
// a support-v4 DialogFragment whose subclasses fill a Builder in build(Builder); the Builder makes
// a plain AlertDialog from it.
package com.avast.android.dialogs.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The request code the builder gave with the target fragment; 0 without one.
     */
    protected int mRequestCode;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mRequestCode = getTargetRequestCode();
        return build(new Builder(getActivity())).create();
    }

    protected abstract Builder build(Builder builder);

    /**
     * The target fragment and the activity, each where it implements the listener type.
     */
    protected <T> List<T> getDialogListeners(Class<T> listenerType) {
        List<T> listeners = new ArrayList<>();
        if (listenerType.isInstance(getTargetFragment())) {
            listeners.add(listenerType.cast(getTargetFragment()));
        }
        if (listenerType.isInstance(getActivity())) {
            listeners.add(listenerType.cast(getActivity()));
        }
        return listeners;
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private CharSequence mPositiveText;
        private View.OnClickListener mPositiveListener;
        private CharSequence mNegativeText;
        private View.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Dialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mTitle);
            builder.setMessage(mMessage);
            builder.setView(mView);
            if (mPositiveText != null) {
                builder.setPositiveButton(mPositiveText, forward(mPositiveListener));
            }
            if (mNegativeText != null) {
                builder.setNegativeButton(mNegativeText, forward(mNegativeListener));
            }
            return builder.create();
        }

        /**
         * The AlertDialog closes itself after a press on either button, even when the listener is
         * null or never calls dismiss. The library's own buttons are plain views that leave
         * closing to the listener, which is why SimpleDialogFragment calls dismiss in its
         * handlers.
         */
        private static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            };
        }
    }
}
