/*
 * Binds a drawer row's icon, title and reminder views onto a DrawerAdapter.ViewHolder by id
 * through the finder, casting each to its field type. reset clears the three fields to null.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class DrawerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.adapter.DrawerAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the field given here.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.remind, "field 'mRemind'");
    target.mRemind = (android.widget.ImageView) view;
  }

  public static void reset(net.minerex.xianxing.ui.adapter.DrawerAdapter.ViewHolder target) {
    target.mIcon = null;
    target.mTitle = null;
    target.mRemind = null;
  }
}
