/*
 * Binds an OrderStatusFragment's eight view fields to views looked up by id in a source, casting
 * each to its declared type. It also connects the order-list button to the fragment's no-argument
 * onClick; reset nulls the same eight fields.
 */
package net.minerex.xianxing.ui.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class OrderStatusFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderStatusFragment target, Object source) {
    View view;
    // Each description string names the bound field or method, for the error reported when a
    // required id is absent from the layout.
    view = finder.findRequiredView(source, R.id.leader_name, "field 'mLeaderName'");
    target.mLeaderName = (TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.insurance_price, "field 'mInsurancePrice'");
    target.mInsurancePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.insurance, "field 'mInsurance'");
    target.mInsurance = (TextView) view;
    view = finder.findRequiredView(source, R.id.insurance_layout, "field 'mInsuranceLayout'");
    target.mInsuranceLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.order_money, "field 'mOrderMoney'");
    target.mOrderMoney = (TextView) view;
    // The order-list button has no field. Its listener drops the clicked view because the target's
    // onClick takes no parameter.
    view = finder.findRequiredView(source, R.id.btn_orderlist, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the field bindings are cleared; the button's listener stays set.
   */
  public static void reset(OrderStatusFragment target) {
    target.mLeaderName = null;
    target.mImage = null;
    target.mPrice = null;
    target.mTitle = null;
    target.mInsurancePrice = null;
    target.mInsurance = null;
    target.mInsuranceLayout = null;
    target.mOrderMoney = null;
  }
}
