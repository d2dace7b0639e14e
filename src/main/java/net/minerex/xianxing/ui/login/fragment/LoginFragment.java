/*
 * Login screen. It offers phone and password login, entry into the captcha flow for registration
 * or lost password, and login through LoginXiciActivity. A successful password login stores a new
 * Account and the response token in XianXingApp. loginok then either starts MainActivity or
 * returns RESULT_OK, saves the current user id, starts SetUserinfoService and finishes the
 * activity. While registered on EventBus the fragment receives the "auto_login" user posted after
 * registration and logs in with its credentials.
 */
package net.minerex.xianxing.ui.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.model.Account;
import net.minerex.xianxing.data.model.User;
import net.minerex.xianxing.support.service.SetUserinfoService;
import net.minerex.xianxing.support.set.SettingUtil;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;
import net.minerex.xianxing.support.view.material.widget.PaperButton;
import net.minerex.xianxing.ui.base.BaseFragment;
import net.minerex.xianxing.ui.login.CaptchaActivity;
import net.minerex.xianxing.ui.login.LoginActivity;
import net.minerex.xianxing.ui.login.LoginXiciActivity;
import net.minerex.xianxing.ui.main.MainActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class LoginFragment extends BaseFragment {

    private static final int REQUEST_CODE_LOGIN_XICI = 1;

    @InjectView(R.id.et_phone)
    FloatingEditText mEtPhone;
    @InjectView(R.id.et_password)
    FloatingEditText mEtPassword;
    @InjectView(R.id.btn_login)
    PaperButton mBtnLogin;

    DialogFragment mDialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, view);
        // This registration is paired with the unregister call in onDestroy and is what lets
        // autoLogin receive events.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The btn_login_qq case is bound but does nothing.
     */
    @OnClick({R.id.btn_login, R.id.tv_forgotpassword, R.id.tv_regiter, R.id.btn_login_xici, R.id.btn_login_qq})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                MobclickAgent.onEvent(getActivity(), "denglu");
                dologin();
                break;
            case R.id.tv_forgotpassword:// 忘记密码
                MobclickAgent.onEvent(getActivity(), "wangjimima");
                CaptchaActivity.start(getActivity(), CaptchaFragment.TYPE_LOSTPASSWD);
                break;
            case R.id.tv_regiter:// 注册帐号
                MobclickAgent.onEvent(getActivity(), "zhuce");
                CaptchaActivity.start(getActivity(), CaptchaFragment.TYPE_REGIST);
                break;
            case R.id.btn_login_xici:// 西祠登录
                // The outcome is handled in onActivityResult under REQUEST_CODE_LOGIN_XICI.
                startActivityForResult(new Intent(getActivity(), LoginXiciActivity.class), REQUEST_CODE_LOGIN_XICI);
                break;
            case R.id.btn_login_qq:// qq登录
                break;
        }

    }

    private void dologin() {
        // Both values are final because the response callback captures them. The password is
        // validated before the phone.
        final String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        final String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        mDialogFragment = ProgressDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                .setMessage("正在登录")
                .showAllowingStateLoss();
        // Passing this fragment rather than the activity is what differs from the other screens'
        // API calls.
        XianXingApi.login(phone, password, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp response) {
                // On success any previous account is replaced by a new Account holding the
                // returned user, saved, and then the token from the response is saved.
                if (!OnApiException(response)) {
                    User user = (User) response.getData();
                    XianXingApp.account = new Account();
                    XianXingApp.account.user = user;
                    XianXingApp.getInstance().saveaccount();
                    XianXingApp.getInstance().saveAccountToken(response.getToken());
                    loginok();


                }
                // The dialog is dismissed after both success and an API error. On success loginok
                // has already asked the activity to finish.
                mDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                mDialogFragment.dismissAllowingStateLoss();
            }
        }, this);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from LoginXiciActivity counts as a completed login. Result code 3 starts the
        // registration captcha flow with getAccountId(), and any other result is ignored.
        if (REQUEST_CODE_LOGIN_XICI == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                loginok();
            } else if (3 == resultCode) {
                // 注册
                CaptchaActivity.start(getActivity(), CaptchaFragment.TYPE_REGIST, getAccountId());
            }
        }
    }

    private void loginok() {
        LoginActivity activity = (LoginActivity) getActivity();
        // Launched with this action, the screen starts MainActivity. Otherwise it hands RESULT_OK
        // back to whoever started it.
        if ("net.minerex.xianxing.login.frommain".equals(activity.getAction())) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        } else {
            getActivity().setResult(Activity.RESULT_OK);
        }
        SettingUtil.setCurrentUserId(getAccountId());// 保存当前用户 id
        SetUserinfoService.start(getActivity(), true);
        getActivity().finish();
    }

    @Subcriber(tag = "auto_login")
    private void autoLogin(User user) {
        mEtPhone.setText(user.username);
        mEtPassword.setText(user.password);
        dologin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
