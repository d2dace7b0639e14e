/*
 * Binds the twelve widgets of a score list row to the fields of ScoreAdapter.ViewHolder, and can
 * clear them again. inject finds each widget by id in source through the finder and casts it: two
 * rating bars with their wrapping layouts, a submit button, an image and several text views. reset
 * sets all twelve fields to null.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.material.widget.PaperButton;

public class ScoreAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required. An absent id fails in findRequiredView with the field named in its
   * message, and a view of another type fails at its cast, so the row layout must keep these ids
   * and types in step with the holder.
   */
  public static void inject(ButterKnife.Finder finder, ScoreAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.score_state, "field 'mScoreState'");
    target.mScoreState = (TextView) view;
    view = finder.findRequiredView(source, R.id.leader_name, "field 'mLeaderName'");
    target.mLeaderName = (TextView) view;
    view = finder.findRequiredView(source, R.id.score_label, "field 'mScoreLabel'");
    target.mScoreLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.score, "field 'mScore'");
    target.mScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.description_score, "field 'mDescriptionScore'");
    target.mDescriptionScore = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.description_score_layout, "field 'mDescriptionScoreLayout'");
    target.mDescriptionScoreLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.server_score, "field 'mServerScore'");
    target.mServerScore = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.server_score_layout, "field 'mServerScoreLayout'");
    target.mServerScoreLayout = (LinearLayout) view;
    // The submit button is cast to the app's PaperButton, not to a plain Button.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = (PaperButton) view;
  }

  public static void reset(ScoreAdapter.ViewHolder target) {
    target.mImage = null;
    target.mScoreState = null;
    target.mLeaderName = null;
    target.mScoreLabel = null;
    target.mScore = null;
    target.mTitle = null;
    target.mTime = null;
    target.mDescriptionScore = null;
    target.mDescriptionScoreLayout = null;
    target.mServerScore = null;
    target.mServerScoreLayout = null;
    target.mBtnSubmit = null;
  }
}
