/*
 * Shows the static fragment_declare layout as one tab, with no data loaded and no listeners set.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseFragment;

/**
 * 声明页签：报名声明（R.string.declare）
 */
public class DeclareFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_declare, container, false);
    }
}
