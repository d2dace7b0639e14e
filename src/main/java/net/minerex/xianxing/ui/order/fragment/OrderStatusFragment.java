/*
 * Shows a placed order's summary from an OrderDetail in the arguments: leader, paid amount,
 * activity title with count, unit price, and an insurance row only when insurance data is present.
 * Its one button starts whichever activity handles the completed-orders action string and finishes
 * the current activity.
 */
package net.minerex.xianxing.ui.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.model.OrderDetail;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.ui.base.BaseFragment;

public class OrderStatusFragment extends BaseFragment {

    @InjectView(R.id.leader_name)
    TextView mLeaderName;
    @InjectView(R.id.image)
    ImageView mImage;
    @InjectView(R.id.price)
    TextView mPrice;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.insurance_price)
    TextView mInsurancePrice;
    @InjectView(R.id.insurance)
    TextView mInsurance;
    @InjectView(R.id.insurance_layout)
    RelativeLayout mInsuranceLayout;
    @InjectView(R.id.order_money)
    TextView mOrderMoney;
    private OrderDetail mOrderDetail;

    /**
     * The bundle must carry a Serializable OrderDetail under "orderdetail"; without it the screen
     * closes in onActivityCreated.
     */
    public static OrderStatusFragment newinstance(Bundle bundle) {
        OrderStatusFragment fragment = new OrderStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_order_status, container, false);
        ButterKnife.inject(this, rootview);
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mOrderDetail = (OrderDetail) getArguments().getSerializable("orderdetail");
        // With no detail there is nothing to show, so the host activity is finished and no views
        // are filled.
        if (mOrderDetail == null) {
            getActivity().finish();
            return;
        }
        // Text from the StringUtils helpers is passed through Html.fromHtml, so any markup they
        // return, such as the highlighted label, is rendered rather than shown as text.
        mLeaderName.setText(Html.fromHtml("本次活动的领队："+ mOrderDetail.activity_info.leader.username
                + "( " + StringUtils.getOrangeText("已验证") + " )"));
        mOrderMoney.setText(Html.fromHtml("支付金额 "+StringUtils.getOrangeText(mOrderDetail.order_info.money)+" 元"));
        mTitle.setText(Html.fromHtml(StringUtils.getOrderTitle(mOrderDetail.activity_info.title, mOrderDetail.order_info.num)));
        mPrice.setText(mOrderDetail.activity_info.price + "元");
        // The insurance row appears only when StringUtils.isnull is false for both insurance and
        // insurance_num; otherwise the whole layout is hidden.
        if (!StringUtils.isnull(mOrderDetail.order_info.insurance) && !StringUtils.isnull(mOrderDetail.order_info.insurance_num)) {
            mInsuranceLayout.setVisibility(View.VISIBLE);
            mInsurance.setText(Html.fromHtml(StringUtils.getOrderTitle(mOrderDetail.order_info.insurance, mOrderDetail.order_info.insurance_num)));
            mInsurancePrice.setText(mOrderDetail.order_info.insurance_price + "元");
        } else {
            mInsuranceLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_orderlist)
    public void onClick() {
        // The intent carries only an action, so the system resolves the target activity; finishing
        // afterwards removes this status screen from the back stack.
        startActivity(new Intent("net.minerex.xianxing.order.completed"));
        getActivity().finish();
    }


}
