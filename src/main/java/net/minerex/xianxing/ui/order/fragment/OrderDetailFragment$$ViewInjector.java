/*
 * Binds the order detail layout's views to an OrderDetailFragment and clears them again. inject
 * looks up each id in source, casts the view to the field's declared type and stores it. The title
 * and pay button also get listeners that forward clicks to the fragment's onClick, which tells
 * them apart by view id. reset nulls every field that inject set, so the fragment keeps no
 * references to a torn-down view tree.
 */
package net.minerex.xianxing.ui.order.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.material.widget.PaperButton;

public class OrderDetailFragment$$ViewInjector {
  /**
   * Each lookup fails if its id is absent, and a view of a different class fails at the cast. Each
   * field is looked up independently, so the order of lookups does not change the result.
   */
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.order.fragment.OrderDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_state, "field 'mOrderState'");
    target.mOrderState = (TextView) view;
    // The description names both the field and the method because this view is used for both.
    view = finder.findRequiredView(source, R.id.activity_title, "field 'mActivityTitle' and method 'onClick'");
    target.mActivityTitle = (TextView) view;
    // target is final so the anonymous listener can capture it. The clicked view is passed through
    // unchanged, and the switch on getId in onClick picks the action.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.city, "field 'mCity'");
    target.mCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.mode, "field 'mMode'");
    target.mMode = (TextView) view;
    view = finder.findRequiredView(source, R.id.leader_name, "field 'mLeaderName'");
    target.mLeaderName = (TextView) view;
    view = finder.findRequiredView(source, R.id.joins_num, "field 'mJoinsNum'");
    target.mJoinsNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.joins_layout, "field 'mJoinsLayout'");
    target.mJoinsLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.contacts_tel, "field 'mContactsTel'");
    target.mContactsTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.contacts_o_tel, "field 'mContactsOTel'");
    target.mContactsOTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'mNum'");
    target.mNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.insurance_price, "field 'mInsurancePrice'");
    target.mInsurancePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.insurance_num, "field 'mInsuranceNum'");
    target.mInsuranceNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.insurance_layout, "field 'mInsuranceLayout'");
    target.mInsuranceLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.money, "field 'mMoney'");
    target.mMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_mode_layout, "field 'mPayModeLayout'");
    target.mPayModeLayout = (CardView) view;
    view = finder.findRequiredView(source, R.id.money_pay, "field 'mMoneyPay'");
    target.mMoneyPay = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'mPayLayout'");
    target.mPayLayout = (CardView) view;
    view = finder.findRequiredView(source, R.id.pay_notice, "field 'mPayNotice'");
    target.mPayNotice = (TextView) view;
    // Second click source. It forwards the same way as the title and reaches the btn_pay case.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = (PaperButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // mInsuranceLine and mReLine are declared as plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.insurance_line, "field 'mInsuranceLine'");
    target.mInsuranceLine = view;
    view = finder.findRequiredView(source, R.id.re_line, "field 'mReLine'");
    target.mReLine = view;
    view = finder.findRequiredView(source, R.id.re_icon, "field 'mReIcon'");
    target.mReIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.re_name, "field 'mReName'");
    target.mReName = (TextView) view;
    view = finder.findRequiredView(source, R.id.re_price, "field 'mRePrice'");
    target.mRePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.re_layout, "field 'mReLayout'");
    target.mReLayout = (RelativeLayout) view;
  }
  /**
   * Nulls all 27 fields that inject assigned. The click listeners stay attached to the views
   * themselves.
   */
  public static void reset(net.minerex.xianxing.ui.order.fragment.OrderDetailFragment target) {
    target.mOrderState = null;
    target.mActivityTitle = null;
    target.mCity = null;
    target.mTime = null;
    target.mMode = null;
    target.mLeaderName = null;
    target.mJoinsNum = null;
    target.mJoinsLayout = null;
    target.mContactsTel = null;
    target.mContactsOTel = null;
    target.mPrice = null;
    target.mNum = null;
    target.mInsurancePrice = null;
    target.mInsuranceNum = null;
    target.mInsuranceLayout = null;
    target.mMoney = null;
    target.mPayModeLayout = null;
    target.mMoneyPay = null;
    target.mPayLayout = null;
    target.mPayNotice = null;
    target.mBtnPay = null;
    target.mInsuranceLine = null;
    target.mReLine = null;
    target.mReIcon = null;
    target.mReName = null;
    target.mRePrice = null;
    target.mReLayout = null;
  }
}
