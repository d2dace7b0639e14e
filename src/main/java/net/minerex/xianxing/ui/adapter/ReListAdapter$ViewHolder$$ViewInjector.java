/*
 * Binds the seven widgets of a red envelope list row to the fields of ReListAdapter.ViewHolder,
 * and can clear them again. inject looks up each widget by id in source through the finder and
 * casts it to the field's type. reset sets every field back to null.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class ReListAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id fails inside findRequiredView, whose message names the field. A view of another
   * type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, ReListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_label, "field 'mPriceLabel'");
    target.mPriceLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'mType'");
    target.mType = (TextView) view;
    view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTime'");
    target.mEndTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.re_state, "field 'mReState'");
    target.mReState = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
    target.mStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.use_price, "field 'mUsePrice'");
    target.mUsePrice = (TextView) view;
  }

  public static void reset(ReListAdapter.ViewHolder target) {
    target.mPriceLabel = null;
    target.mPrice = null;
    target.mType = null;
    target.mEndTime = null;
    target.mReState = null;
    target.mStatus = null;
    target.mUsePrice = null;
  }
}
