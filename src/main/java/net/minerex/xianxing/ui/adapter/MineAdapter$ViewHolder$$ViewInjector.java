/*
 * Assigns the five views of a MineAdapter row to its ViewHolder. inject looks each one up by id in
 * source and casts icon, title and remind to their widget types, while the two divider lines stay
 * plain Views. reset clears all five to null.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class MineAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.adapter.MineAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and its message names the field.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.remind, "field 'mRemind'");
    target.mRemind = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.line_middle, "field 'mLineMiddle'");
    target.mLineMiddle = view;
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    target.mLineBottom = view;
  }

  public static void reset(net.minerex.xianxing.ui.adapter.MineAdapter.ViewHolder target) {
    target.mIcon = null;
    target.mTitle = null;
    target.mRemind = null;
    target.mLineMiddle = null;
    target.mLineBottom = null;
  }
}
