/*
 * Shows one order's details and lets the user pay for it. After the view is bound,
 * onActivityCreated reads the order id from the arguments and requests the detail, which is stored
 * in detail and rendered by initView. The pay button either confirms a zero-amount order through a
 * separate call, or fetches signing parameters, builds a signed order string and runs the Alipay
 * PayTask on a worker thread. That thread hands its result back through MyHandler. A successful
 * zero-amount purchase, a "9000" pay result and an OK activity result for request code 3 all end
 * in startOrderStatusActivity.
 */
package net.minerex.xianxing.ui.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.error.VolleyError;
import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.data.model.Contact;
import net.minerex.xianxing.data.model.OrderDetail;
import net.minerex.xianxing.data.model.OrderGoResult;
import net.minerex.xianxing.data.model.PayResult;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.material.widget.PaperButton;
import net.minerex.xianxing.ui.base.BaseFragment;
import net.minerex.xianxing.ui.exercise.ExerciseActivity;
import net.minerex.xianxing.ui.order.OrderStatusActivity;

public class OrderDetailFragment extends BaseFragment {
    @InjectView(R.id.order_state)
    TextView mOrderState;
    @InjectView(R.id.activity_title)
    TextView mActivityTitle;
    @InjectView(R.id.city)
    TextView mCity;
    @InjectView(R.id.time)
    TextView mTime;
    @InjectView(R.id.mode)
    TextView mMode;
    @InjectView(R.id.leader_name)
    TextView mLeaderName;
    @InjectView(R.id.joins_num)
    TextView mJoinsNum;
    @InjectView(R.id.joins_layout)
    LinearLayout mJoinsLayout;
    @InjectView(R.id.contacts_tel)
    TextView mContactsTel;
    @InjectView(R.id.contacts_o_tel)
    TextView mContactsOTel;
    @InjectView(R.id.price)
    TextView mPrice;
    @InjectView(R.id.num)
    TextView mNum;
    @InjectView(R.id.insurance_price)
    TextView mInsurancePrice;
    @InjectView(R.id.insurance_num)
    TextView mInsuranceNum;
    @InjectView(R.id.insurance_layout)
    RelativeLayout mInsuranceLayout;
    @InjectView(R.id.money)
    TextView mMoney;
    @InjectView(R.id.pay_mode_layout)
    CardView mPayModeLayout;
    @InjectView(R.id.money_pay)
    TextView mMoneyPay;
    @InjectView(R.id.pay_layout)
    CardView mPayLayout;
    @InjectView(R.id.pay_notice)
    TextView mPayNotice;
    @InjectView(R.id.btn_pay)
    PaperButton mBtnPay;
    @InjectView(R.id.insurance_line)
    View mInsuranceLine;
    @InjectView(R.id.re_line)
    View mReLine;
    @InjectView(R.id.re_icon)
    ImageView mReIcon;
    @InjectView(R.id.re_name)
    TextView mReName;
    @InjectView(R.id.re_price)
    TextView mRePrice;
    @InjectView(R.id.re_layout)
    RelativeLayout mReLayout;
    /**
     * Progress dialog for the request in flight. ordergo and orderzerobuy each replace it, and
     * their callbacks dismiss it on both success and error.
     */
    DialogFragment mDialogFragment;
    /**
     * Null until a response with non-null data arrives.
     */
    private OrderDetail detail;
    private String orderid;
    /**
     * Signing parameters returned by order_go, which pay reads.
     */
    private OrderGoResult mOrderGoResult;
    /**
     * Tags the pay result message so MyHandler's switch recognises it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the fragment, so messages are handled on the looper of the thread that
     * constructs the fragment.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Expects the bundle to hold the order id under "orderid"; without it onActivityCreated
     * finishes the host activity.
     */
    public static OrderDetailFragment newinstance(Bundle bundle) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_order_detail, container, false);
        // The fields can be used only between this inject and the reset in onDestroyView.
        ButterKnife.inject(this, rootview);
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderid = getArguments().getString("orderid");
        // When StringUtils.isnull rejects the id, no request is made and the host activity closes.
        if (StringUtils.isnull(orderid)) {
            getActivity().finish();
        } else {
            orderDetail();
        }
    }

    @OnClick({R.id.activity_title, R.id.btn_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_title:
                // Taps before the detail has arrived, or when it has no activity_info, do nothing.
                if (detail != null && detail.activity_info != null) {
                    ExerciseActivity.start(getActivity(), detail.activity_info.getExerciseSimple());
                }
                break;
            case R.id.btn_pay:
                MobclickAgent.onEvent(getActivity(), "zhifu");
                ordergo();
                break;
        }
    }

    private void orderDetail() {
        XianXingApi.order_detail(orderid, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // detail is replaced and the views filled only when OnApiException returns false
                // and the data is present. Otherwise the views keep their layout defaults.
                if (!OnApiException(resp)) {
                    if (resp.getData() != null) {
                        detail = (OrderDetail) resp.getData();
                        initView();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Leaves detail unchanged and reports through the base class.
                onNetworkError();
            }
        }, OrderDetailFragment.this);
    }

    private void initView() {
        // Beyond this null check, it expects activity_info (including its detail and leader),
        // order_info and order_status to be present.
        if (detail != null) {
            mActivityTitle.setText(detail.activity_info.title);

            mCity.setText(detail.activity_info.detail.city);
            mTime.setText(detail.activity_info.detail.time);
            mMode.setText(detail.activity_info.detail.mode);
            mLeaderName.setText("领队：" + detail.activity_info.leader.username);

            // Joiner rows are built only for a non-empty list; otherwise the count and list keep
            // their layout content.
            if (detail.joins_info != null && detail.joins_info.size() > 0) {
                mJoinsNum.setText("" + detail.joins_info.size());
                LayoutInflater infalter = getLayoutInflater(null);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                for (int i = 0; i < detail.joins_info.size(); i++) {
                    Contact contact = detail.joins_info.get(i);
                    // Inflated without a parent; param is applied when the row is added.
                    View joinerView = infalter.inflate(R.layout.joiner_item, null);
                    ViewHolder holder = new ViewHolder(joinerView);
                    // A field with an empty value is hidden instead of being shown as a bare
                    // label.
                    if (!StringUtils.isnull(contact.name)) {
                        holder.mUserName.setText("姓名：" + contact.name);
                    } else {
                        holder.mUserName.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isnull(contact.gender)) {
                        holder.mUserGender.setText("性别：" + contact.getGender());
                    } else {
                        holder.mUserGender.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isnull(contact.identity)) {
                        holder.mUserIdentity.setText("身份证：" + contact.identity);
                    } else {
                        holder.mUserIdentity.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isnull(contact.phone)) {
                        holder.mUserPhone.setText("手机号：" + contact.phone);
                    } else {
                        holder.mUserPhone.setVisibility(View.GONE);
                    }

                    // Only the last row drops its divider. For example, with 3 joiners rows 0 and
                    // 1 keep theirs and row 2 hides it.
                    if (i == detail.joins_info.size() - 1) {
                        holder.mDivider.setVisibility(View.GONE);
                    }

                    // Each row is appended after whatever mJoinsLayout already holds.
                    mJoinsLayout.addView(joinerView, param);
                }
            }
            mNum.setText(detail.activity_info.title + " × " + detail.order_info.num);
            mPrice.setText(detail.activity_info.price);
            // The insurance row and its separator line are shown or hidden together, depending on
            // whether an insurance name is present.
            if (StringUtils.isnull(detail.order_info.insurance)) {
                mInsuranceLayout.setVisibility(View.GONE);
                mInsuranceLine.setVisibility(View.GONE);
            } else {
                mInsuranceLayout.setVisibility(View.VISIBLE);
                mInsuranceLine.setVisibility(View.VISIBLE);
                mInsuranceNum.setText(detail.order_info.insurance + " × " + detail.order_info.insurance_num);
                mInsurancePrice.setText(detail.order_info.insurance_price);
            }

            mMoney.setText(detail.order_info.money);
            if (detail.order_info.havehongbao()) {
                mReLayout.setVisibility(View.VISIBLE);
                mReLine.setVisibility(View.VISIBLE);
                // For example, a hongbao_price of "5" is shown as "-5元".
                mRePrice.setText("-" + detail.order_info.hongbao_price + "元");
            } else {
                mReLayout.setVisibility(View.GONE);
                mReLine.setVisibility(View.GONE);
            }

            mOrderState.setText(detail.order_status.text);
            // Status value "1" is the only one that shows the pay cards and notice and copies
            // money into mMoneyPay; any other value hides them.
            if ("1".equals(detail.order_status.value)) {
                mOrderState.setTextColor(getResources().getColor(R.color.orange));
                mPayLayout.setVisibility(View.VISIBLE);
                mPayModeLayout.setVisibility(View.VISIBLE);
                mPayNotice.setVisibility(View.VISIBLE);
                mMoneyPay.setText(detail.order_info.money);
            } else {
                mPayLayout.setVisibility(View.GONE);
                mPayModeLayout.setVisibility(View.GONE);
                mPayNotice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One holder per inflated joiner row; initView does not keep it after filling the row.
     */
    static class ViewHolder {
        @InjectView(R.id.user_name)
        TextView mUserName;
        @InjectView(R.id.user_gender)
        TextView mUserGender;
        @InjectView(R.id.user_identity)
        TextView mUserIdentity;
        @InjectView(R.id.user_phone)
        TextView mUserPhone;
        @InjectView(R.id.divider)
        View mDivider;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment does not hold on to the destroyed view tree.
        ButterKnife.reset(this);
    }

    //0元订单走免费购买，否则走支付宝支付
    private void ordergo() {
        // Expects detail to be loaded, since it reads detail.order_info.money.
        if (StringUtils.iszero(detail.order_info.money)) {
            orderzerobuy();
        } else {
            mDialogFragment = ProgressDialogFragment.createBuilder(getActivity(), getChildFragmentManager()).setMessage("").show();
            XianXingApi.order_go(orderid, new XianXingRequest.XianXingCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    // dismissAllowingStateLoss avoids a failure when the response arrives after
                    // the activity has saved its state.
                    mDialogFragment.dismissAllowingStateLoss();
                    if (!OnApiException(resp)) {
                        // The response data is expected to be an OrderGoResult; pay builds the
                        // order string from its fields.
                        mOrderGoResult = (OrderGoResult) resp.getData();
                        Logger.d(mOrderGoResult.toString());
                        pay();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onNetworkError();
                    mDialogFragment.dismissAllowingStateLoss();
                }
            }, getActivity());
        }
    }

    private void orderzerobuy() {
        mDialogFragment = ProgressDialogFragment.createBuilder(getActivity(), getChildFragmentManager()).setMessage("").show();
        XianXingApi.order_zerobuy(orderid, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {

                mDialogFragment.dismissAllowingStateLoss();
                if (!OnApiException(resp)) {
                    // A zero-amount order goes straight to the status screen without invoking the
                    // pay SDK.
                    startOrderStatusActivity();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                mDialogFragment.dismissAllowingStateLoss();
            }
        }, getActivity());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 3, OK opens the status screen, CANCELED shows a failure toast, and any
        // other result code does nothing.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                startOrderStatusActivity();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                ToastUtils.showShort("付款失败");
            }
        }
    }

    public void startOrderStatusActivity() {
        OrderStatusActivity.start(getActivity(), detail);
        // Finishing the host activity removes this detail page from the back stack.
        getActivity().finish();
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay() {
        // 订单
        String orderInfo = StringUtils.getOrderInfo(mOrderGoResult.subject, mOrderGoResult.subject,
                mOrderGoResult.total_fee, mOrderGoResult.out_trade_no, mOrderGoResult.partner, mOrderGoResult.seller_id, mOrderGoResult.notify_url);

        // 对订单做签名
        String sign = StringUtils.sign(orderInfo);
        // Only the signature is URL-encoded. payInfo appends it in quotes after the unencoded
        // orderInfo, followed by the sign type.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // On failure, sign keeps its unencoded value and is still used.
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + StringUtils.getSignType();

        // PayTask.pay blocks until the payment flow returns, so it runs on its own thread.
        // getActivity() is called from that thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口
                String result = alipay.pay(payInfo);

                // The raw result string goes to mHandler, so it is handled on the handler's thread
                // rather than this worker.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static class MyHandler extends Handler {
        /**
         * Weak, so a pending pay result does not keep a closed fragment reachable; if the fragment
         * has been collected, the result is dropped.
         */
        private final WeakReference<OrderDetailFragment> mfragment;

        public MyHandler(OrderDetailFragment fragment) {
            mfragment = new WeakReference<OrderDetailFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderDetailFragment fragment = mfragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // Parses the SDK result string; only its status is used here.
                        PayResult payResult = new PayResult((String) msg.obj);
                        payResult.getResult();

                        String resultStatus = payResult.getResultStatus();

                        // resultStatus 为“9000”代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // "8000" shows a toast and stays on this screen, and any other status
                            // is ignored.
                            fragment.startOrderStatusActivity();

                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShort("支付结果确认中");
                        }
                        break;
                    }
                }
            }
        }
    }
}
