/*
 * Wires OrderAdapter.ViewHolder to the sixteen views of an order row. inject looks up each id in
 * source with findRequiredView, casts it to the matching widget type (including the two
 * PaperButton actions) and stores it in the holder field. reset sets every field back to null.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class OrderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.adapter.OrderAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup fails, naming the quoted field, when its id is missing from the row. The layout
    // must therefore provide all sixteen ids.
    view = finder.findRequiredView(source, R.id.order_state, "field 'mOrderState'");
    target.mOrderState = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.leader_name, "field 'mLeaderName'");
    target.mLeaderName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.insurance_price, "field 'mInsurancePrice'");
    target.mInsurancePrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.insurance, "field 'mInsurance'");
    target.mInsurance = (android.widget.TextView) view;
    // insurance_layout, re_layout and btn_layout are the containers that OrderAdapter shows or
    // hides as a whole, while the views inside them carry the text.
    view = finder.findRequiredView(source, R.id.insurance_layout, "field 'mInsuranceLayout'");
    target.mInsuranceLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.re_icon, "field 'mReIcon'");
    target.mReIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.re_price, "field 'mRePrice'");
    target.mRePrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.re_layout, "field 'mReLayout'");
    target.mReLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'mMoney'");
    target.mMoney = (android.widget.TextView) view;
    // The pay and cancel buttons are cast to PaperButton, so their layout elements must be that
    // widget or a subclass; otherwise the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay'");
    target.mBtnPay = (net.minerex.xianxing.support.view.material.widget.PaperButton) view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = (net.minerex.xianxing.support.view.material.widget.PaperButton) view;
    view = finder.findRequiredView(source, R.id.btn_layout, "field 'mBtnLayout'");
    target.mBtnLayout = (android.widget.RelativeLayout) view;
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  public static void reset(net.minerex.xianxing.ui.adapter.OrderAdapter.ViewHolder target) {
    target.mOrderState = null;
    target.mLeaderName = null;
    target.mImage = null;
    target.mPrice = null;
    target.mTitle = null;
    target.mInsurancePrice = null;
    target.mInsurance = null;
    target.mInsuranceLayout = null;
    target.mReIcon = null;
    target.mRePrice = null;
    target.mReLayout = null;
    target.mTime = null;
    target.mMoney = null;
    target.mBtnPay = null;
    target.mBtnCancel = null;
    target.mBtnLayout = null;
  }
}
