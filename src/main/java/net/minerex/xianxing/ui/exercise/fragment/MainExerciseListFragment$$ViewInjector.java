/*
 * Binds a MainExerciseListFragment's view fields to views found by id in a source, and clears them
 * again. inject looks up twelve required views, casts each one to its field's type, and wires the
 * three filter buttons to the fragment's single OnClick handler. reset nulls every field that
 * inject set, so the fragment stops holding those views.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.autoscrollviewpager.AutoScrollViewPager;
import net.minerex.xianxing.support.view.material.widget.PaperButton;
import net.minerex.xianxing.support.view.widget.CircleIndicator;

public class MainExerciseListFragment$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which fails when the id is absent from source.
     * The quoted text names the field, and the handler where there is one, so the failure points
     * at it. A view whose class differs from the field's type fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final MainExerciseListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
        target.mTvCity = (TextView) view;
        view = finder.findRequiredView(source, R.id.arrow_down_city, "field 'mArrowDownCity'");
        target.mArrowDownCity = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.arrow_down_time, "field 'mArrowDownTime'");
        target.mArrowDownTime = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_mode, "field 'mTvMode'");
        target.mTvMode = (TextView) view;
        view = finder.findRequiredView(source, R.id.arrow_down_mode, "field 'mArrowDownMode'");
        target.mArrowDownMode = (ImageView) view;
        // The city, time and mode buttons all forward to the same target.OnClick, which tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.btn_city, "field 'mBtnCity' and method 'OnClick'");
        target.mBtnCity = (PaperButton) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.OnClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_time, "field 'mBtnTime' and method 'OnClick'");
        target.mBtnTime = (PaperButton) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.OnClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_mode, "field 'mBtnMode' and method 'OnClick'");
        target.mBtnMode = (PaperButton) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.OnClick(p0);
                }
            });
        // The topic pager, its indicator and the layout holding them make up the banner area that
        // the fragment shows or hides.
        view = finder.findRequiredView(source, R.id.topic_viewpager, "field 'mTopicViewpager'");
        target.mTopicViewpager = (AutoScrollViewPager) view;
        view = finder.findRequiredView(source, R.id.indicator_default, "field 'mIndicatorDefault'");
        target.mIndicatorDefault = (CircleIndicator) view;
        view = finder.findRequiredView(source, R.id.topic_layout, "field 'mTopivLayout'");
        target.mTopivLayout = (RelativeLayout) view;
    }

    /**
     * Sets every field that inject assigned back to null. The click listeners stay on the views,
     * since only the fields are cleared.
     */
    public static void reset(MainExerciseListFragment target) {
        target.mTvCity = null;
        target.mArrowDownCity = null;
        target.mTvTime = null;
        target.mArrowDownTime = null;
        target.mTvMode = null;
        target.mArrowDownMode = null;
        target.mBtnCity = null;
        target.mBtnTime = null;
        target.mBtnMode = null;
        target.mTopicViewpager = null;
        target.mIndicatorDefault = null;
        target.mTopivLayout = null;
    }
}
