/*
 * Binds the four contact input fields of OrderNewStep1Fragment to their views in an inflated
 * layout, and clears those fields again on reset.
 */
package net.minerex.xianxing.ui.order.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;

public class OrderNewStep1Fragment$$ViewInjector {
  /**
   * Each lookup is a required one in ButterKnife, so a layout missing any of the four ids fails
   * here instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.order.fragment.OrderNewStep1Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.realname, "field 'mRealname'");
    target.mRealname = (FloatingEditText) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = (FloatingEditText) view;
    view = finder.findRequiredView(source, R.id.o_realname, "field 'mORealname'");
    target.mORealname = (FloatingEditText) view;
    view = finder.findRequiredView(source, R.id.o_phone, "field 'mOPhone'");
    target.mOPhone = (FloatingEditText) view;
  }

  /**
   * Nulling the fields drops the fragment's references to views of a layout that is being torn
   * down.
   */
  public static void reset(net.minerex.xianxing.ui.order.fragment.OrderNewStep1Fragment target) {
    target.mRealname = null;
    target.mPhone = null;
    target.mORealname = null;
    target.mOPhone = null;
  }
}
