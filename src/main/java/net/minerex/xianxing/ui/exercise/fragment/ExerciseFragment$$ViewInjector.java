/*
 * Binds the layout's views to ExerciseFragment's fields and clears them again. inject looks up
 * each id in the given source through the finder and casts the view to the field's type; reset
 * sets every field that inject fills back to null. ExerciseFragment calls inject through
 * ButterKnife.inject in onCreateView and reset through ButterKnife.reset in onDestroyView, so the
 * fields hold views only between those two calls.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.dragtoplayout.DragTopLayout;
import net.minerex.xianxing.support.view.material.widget.CircularProgress;
import net.minerex.xianxing.support.view.material.widget.PaperButton;
import net.minerex.xianxing.support.view.material.widget.TabIndicator;
import net.minerex.xianxing.support.view.widget.CircleIndicator;

public class ExerciseFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails here, and the quoted text
   * names the field (and method) that needed it. A cast also fails if a view has a different type.
   */
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.exercise.fragment.ExerciseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flash_viewpager, "field 'mFlashViewpager'");
    target.mFlashViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTopView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (TabIndicator) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.drag_content_view, "field 'mDragContentView'");
    target.mDragContentView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'mDragLayout'");
    target.mDragLayout = (DragTopLayout) view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = (CircularProgress) view;
    view = finder.findRequiredView(source, R.id.signup_layout, "field 'mSignupLayout'");
    target.mSignupLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.exercise_content_layout, "field 'mExerciseContentLayout'");
    target.mExerciseContentLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.signup_time_label, "field 'mSignupTimeLabel'");
    target.mSignupTimeLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.signup_time_left, "field 'mSignupTimeLeft'");
    target.mSignupTimeLeft = (TextView) view;
    // The signup button is stored in a field and also given a click listener that calls
    // target.signup(), so taps go through the fragment's login and time-window checks.
    view = finder.findRequiredView(source, R.id.btn_signup, "field 'mBtnSignup' and method 'signup'");
    target.mBtnSignup = (PaperButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.signup();
        }
      });
    view = finder.findRequiredView(source, R.id.indicator_default, "field 'mIndicatorDefault'");
    target.mIndicatorDefault = (CircleIndicator) view;
    view = finder.findRequiredView(source, R.id.re_icon, "field 'mReIcon'");
    target.mReIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.re_name, "field 'mReName'");
    target.mReName = (TextView) view;
  }
  /**
   * Nulling the fields keeps the fragment from holding the destroyed view tree; any use of them
   * afterwards sees null.
   */
  public static void reset(net.minerex.xianxing.ui.exercise.fragment.ExerciseFragment target) {
    target.mFlashViewpager = null;
    target.mTitle = null;
    target.mPrice = null;
    target.mTopView = null;
    target.mIndicator = null;
    target.mViewpager = null;
    target.mDragContentView = null;
    target.mDragLayout = null;
    target.mProgressLayout = null;
    target.mSignupLayout = null;
    target.mExerciseContentLayout = null;
    target.mSignupTimeLabel = null;
    target.mSignupTimeLeft = null;
    target.mBtnSignup = null;
    target.mIndicatorDefault = null;
    target.mReIcon = null;
    target.mReName = null;
  }
}
