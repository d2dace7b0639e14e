/*
 * Binds HotCityAdapter.ViewHolder to its row layout: inject looks up the required R.id.name view
 * in source and stores it as mName, and reset clears that reference again.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class HotCityAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.adapter.HotCityAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (android.widget.TextView) view;
  }

  public static void reset(net.minerex.xianxing.ui.adapter.HotCityAdapter.ViewHolder target) {
    target.mName = null;
  }
}
