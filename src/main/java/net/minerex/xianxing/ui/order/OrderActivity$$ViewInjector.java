/*
 * Binds the order list screen's tab indicator and view pager from source into an OrderActivity's
 * fields, and reset nulls the same two fields.
 */
package net.minerex.xianxing.ui.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.material.widget.TabIndicator;

public class OrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.order.OrderActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and its message uses this string to name the
    // field.
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (TabIndicator) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) view;
  }
  public static void reset(net.minerex.xianxing.ui.order.OrderActivity target) {
    target.mIndicator = null;
    target.mViewpager = null;
  }
}
