// Stand-in for android-styled-dialogs (com.avast.android.dialogs), not served by Maven Central:
// what the createBuilder(context, fragmentManager) builders share: the message, the target
// fragment with its request code, and showing the dialog fragment.
package com.avast.android.dialogs.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {

    public static final String ARG_MESSAGE = "message";
    private static final String TAG = "dialog";

    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final Class<? extends BaseDialogFragment> mClass;
    private Fragment mTargetFragment;
    private int mRequestCode;
    private CharSequence mMessage;

    protected BaseDialogBuilder(Context context, FragmentManager fragmentManager,
                                Class<? extends BaseDialogFragment> clazz) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mClass = clazz;
    }

    protected abstract T self();

    /**
     * The fragment's arguments; subclasses add theirs to these.
     */
    protected Bundle prepareArguments() {
        Bundle args = new Bundle();
        args.putCharSequence(ARG_MESSAGE, mMessage);
        return args;
    }

    public T setTargetFragment(Fragment fragment, int requestCode) {
        mTargetFragment = fragment;
        mRequestCode = requestCode;
        return self();
    }

    public T setMessage(CharSequence message) {
        mMessage = message;
        return self();
    }

    public DialogFragment show() {
        BaseDialogFragment fragment = create();
        fragment.show(mFragmentManager, TAG);
        return fragment;
    }

    public DialogFragment showAllowingStateLoss() {
        BaseDialogFragment fragment = create();
        mFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return fragment;
    }

    private BaseDialogFragment create() {
        BaseDialogFragment fragment = (BaseDialogFragment) Fragment.instantiate(mContext, mClass.getName(),
                prepareArguments());
        if (mTargetFragment != null) {
            fragment.setTargetFragment(mTargetFragment, mRequestCode);
        }
        return fragment;
    }
}
