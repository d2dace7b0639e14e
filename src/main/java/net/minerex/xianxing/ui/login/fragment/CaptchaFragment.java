/*
 * Verifies a phone number by SMS code, for registration or for password recovery depending on the
 * "type" argument. sendsms requests a code, stores the returned sms token in smstoken and runs a
 * 60-second countdown on the send button through handler messages. The "next" menu item calls
 * notification_sms_check, which sends the phone, type, token and typed code. On success it opens
 * ImproveInfoActivity or ResetPasswordActivity with the returned token and finishes the hosting
 * activity. mTime is shared by the click handler, the countdown handler, the network callbacks and
 * the lifecycle methods.
 */
package net.minerex.xianxing.ui.login.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.data.model.SmsToken;
import net.minerex.xianxing.data.model.Token;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;
import net.minerex.xianxing.support.view.material.widget.PaperButton;
import net.minerex.xianxing.ui.base.BaseFragment;
import net.minerex.xianxing.ui.login.ImproveInfoActivity;
import net.minerex.xianxing.ui.login.ResetPasswordActivity;

public class CaptchaFragment extends BaseFragment {

    public static final String TYPE_REGIST = "regist";
    public static final String TYPE_LOSTPASSWD = "lostpasswd";

    /**
     * Counted in seconds, because each countdown tick re-posts itself after 1000 ms.
     */
    private static final int DISABLE_TIME = 60;// 获取验证码延迟
    private static final int MSG_SHOWTIME = 1;

    @InjectView(R.id.et_phone)
    FloatingEditText mEtPhone;
    @InjectView(R.id.btn_sendsms)
    PaperButton mBtnSendsms;
    @InjectView(R.id.et_code)
    FloatingEditText mEtCode;

    private String phone;

    private String smstoken;// 短信token
    private String registtoken;// 注册token
    private String type;
    private String uid;

    public static CaptchaFragment newInstance(Bundle args) {
        CaptchaFragment fragment = new CaptchaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_captcha, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // uid falls back to "" when absent. Only the registration path later passes it on.
        type = getArguments().getString("type");
        uid = getArguments().getString("uid", "");
        // TYPE_REGIST gets the registration title, and any other type gets the forgotten-password
        // title.
        getActionBar().setTitle(TYPE_REGIST.equals(type) ? "注册帐号" : "忘记密码");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.next, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = true;
        switch (item.getItemId()) {
            case R.id.action_next:
                notification_sms_check();
                break;
            default:
                consume = super.onOptionsItemSelected(item);
        }
        return consume;
    }

    @OnClick(R.id.btn_sendsms)
    public void sendsms() {
        // A positive mTime means a countdown is running, so taps during it do nothing. The local
        // phone shadows the field of the same name.
        if (mTime <= 0) {
            String phone = mEtPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("手机号不能为空");
                return;
            }
            MobclickAgent.onEvent(getActivity(), "yanzhengma");
            // The button is disabled and the countdown started before the request is sent, so
            // further taps are ignored while it is in flight.
            disableBtnSendCode();
            mTime = DISABLE_TIME;
            handler.sendEmptyMessage(MSG_SHOWTIME);
            XianXingApi.notification_sms(phone, type, new XianXingRequest.XianXingCallback() {
                @Override
                public void onResponse(ExecResp response) {
                    // When the API reports an error, the countdown is cancelled. mTime goes back
                    // to 0, and enableBtnSendCode removes the queued tick so the label is restored
                    // at once.
                    if (!OnApiException(response)) {
                        SmsToken smsToken = (SmsToken) response.getData();
                        // The token is needed by notification_sms_check, which returns silently
                        // until it is set.
                        smstoken = smsToken.smsToken;
                        ToastUtils.showShort("验证码已经发送");
                    } else {
                        mTime = 0;
                        enableBtnSendCode();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onNetworkError();
                    mTime = 0;
                    enableBtnSendCode();
                }
            }, getActivity());
        }
    }

    private void notification_sms_check() {
        // Without a token from a successful sendsms there is nothing to check, so the step returns
        // without any message.
        if (TextUtils.isEmpty(smstoken)) {
            return;
        }
        // Kept in the field rather than a local because the response callback passes it to the
        // next activity.
        phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("验证码不能为空");
            return;
        }

        XianXingApi.notification_sms_check(phone, type, smstoken, code, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (!OnApiException(response)) {
                    Token token = (Token) response.getData();
                    registtoken = token.token;
                    // Any type other than TYPE_REGIST is treated as password recovery, and uid
                    // goes only to the registration screen.
                    if (TYPE_REGIST.equals(type)) {
                        ImproveInfoActivity.start(getActivity(), phone, registtoken, uid);
                    } else {
                        ResetPasswordActivity.start(getActivity(), phone, registtoken);
                    }
                    getActivity().finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }
        }, getActivity());

    }

    /**
     * Each MSG_SHOWTIME message shows mTime on the button, then decrements it and re-posts itself
     * one second later. Starting from 60, the label shows 60, 59, … 1, and the message that finds
     * 0 re-enables the button, about 60 seconds after the tap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOWTIME:
                    if (mTime == 0) {
                        enableBtnSendCode();
                    } else {
                        mBtnSendsms.setText(getString(R.string.get_code_delayed_format, String.valueOf(mTime--)));
                        handler.sendEmptyMessageDelayed(MSG_SHOWTIME, 1000);
                    }
                    break;
            }
        }
    };
    /**
     * This holds the remaining countdown seconds, and 0 means no countdown is running, so sendsms
     * will accept a tap.
     */
    private int mTime = 0;

    private void enableBtnSendCode() {
        // Pending ticks are dropped first so that a queued message cannot overwrite the restored
        // label with a number.
        handler.removeMessages(MSG_SHOWTIME);
        mBtnSendsms.setText(getString(R.string.get_code));
        mBtnSendsms.setColor(getResources().getColor(R.color.primary_color));
        mBtnSendsms.setClickable(true);
        mBtnSendsms.setEnabled(true);
    }

    private void disableBtnSendCode() {
        // The label is left unchanged here because the countdown handler writes it.
        mBtnSendsms.setColor(getResources().getColor(R.color.gray));
        mBtnSendsms.setClickable(false);
        mBtnSendsms.setEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping pending ticks stops the countdown while the screen is not visible. onResume
        // then sets mTime to 0 and re-enables the button, so returning to the screen allows an
        // immediate resend.
        handler.removeMessages(MSG_SHOWTIME);
    }

    @Override
    public void onResume() {
        super.onResume();
        mTime = 0;
        enableBtnSendCode();
    }
}
