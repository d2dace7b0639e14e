/*
 * Wires the leader card's views into an ExerciseLeaderFragment and later releases them. inject
 * looks up each view by id in source, casts it to the field's widget type and stores it on the
 * target. It also attaches a click listener to the subscribe button that calls doRss. reset nulls
 * the same fields, so the fragment must not touch them again until inject runs.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class ExerciseLeaderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,final ExerciseLeaderFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from
    // source, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.score_label, "field 'mScoreLabel'");
    target.mScoreLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.score, "field 'mScore'");
    target.mScore = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.verfied, "field 'mVerfied'");
    target.mVerfied = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gender, "field 'mGender'");
    target.mGender = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.validationmessage, "field 'mValidationmessage'");
    target.mValidationmessage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.times, "field 'mTimes'");
    target.mTimes = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.participants, "field 'mParticipants'");
    target.mParticipants = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rater, "field 'mRater'");
    target.mRater = (android.widget.TextView) view;
    // The listener captures the final target, so each click calls doRss on the fragment that was
    // injected, even after reset has cleared mBtnRss.
    view = finder.findRequiredView(source, R.id.btn_rss, "field 'mBtnRss' and method 'doRss'");
    target.mBtnRss = (net.minerex.xianxing.support.view.material.widget.PaperButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.doRss();
        }
      });
  }

  public static void reset(ExerciseLeaderFragment target) {
    target.mAvatar = null;
    target.mScoreLabel = null;
    target.mScore = null;
    target.mName = null;
    target.mVerfied = null;
    target.mGender = null;
    target.mValidationmessage = null;
    target.mTimes = null;
    target.mParticipants = null;
    target.mRater = null;
    target.mBtnRss = null;
  }
}
