/*
 * Binds the four widgets of a red envelope selection row to ReSelectAdapter.ViewHolder by id
 * through the finder, casting each one to its field's type. reset sets all four fields back to
 * null.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class ReSelectAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ReSelectAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_label, "field 'mPriceLabel'");
    target.mPriceLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTime'");
    target.mEndTime = (TextView) view;
    // select_icon must be an ImageView in the layout, or the cast fails.
    view = finder.findRequiredView(source, R.id.select_icon, "field 'mSelectIcon'");
    target.mSelectIcon = (ImageView) view;
  }

  public static void reset(ReSelectAdapter.ViewHolder target) {
    target.mPriceLabel = null;
    target.mPrice = null;
    target.mEndTime = null;
    target.mSelectIcon = null;
  }
}
