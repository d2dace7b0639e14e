// Stand-in for android-styled-dialogs (com.avast.android.dialogs), not served by Maven Central:
// a spinning progress bar under a message, closed by the caller with dismiss.
package com.avast.android.dialogs.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.ProgressBar;

import com.avast.android.dialogs.core.BaseDialogBuilder;
import com.avast.android.dialogs.core.BaseDialogFragment;

public class ProgressDialogFragment extends BaseDialogFragment {

    public static ProgressDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new ProgressDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        builder.setMessage(getArguments().getCharSequence(BaseDialogBuilder.ARG_MESSAGE));
        builder.setView(new ProgressBar(getActivity()));
        return builder;
    }

    public static class ProgressDialogBuilder extends BaseDialogBuilder<ProgressDialogBuilder> {

        protected ProgressDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ProgressDialogFragment.class);
        }

        @Override
        protected ProgressDialogBuilder self() {
            return this;
        }
    }
}
