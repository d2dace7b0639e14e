/*
 * Handles the login button: the click checks both fields, shows a progress dialog and calls
 * login_xici. Unless OnApiException reports an error, the callback replaces the app-wide account
 * with the returned user, saves the account and the token, sets the result and finishes. A network
 * failure only reports the error and closes the dialog, leaving the screen open for another try.
 */
package net.minerex.xianxing.ui.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.error.VolleyError;
import com.avast.android.dialogs.fragment.ProgressDialogFragment;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.model.Account;
import net.minerex.xianxing.data.model.User;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;
import net.minerex.xianxing.ui.base.BaseFragment;

/**
 * 西祠帐号登录。帐号保存后返回 RESULT_OK；帐号还没有手机号时返回 3，由 LoginFragment 去绑定手机
 */
public class LoginXiciFragment extends BaseFragment implements View.OnClickListener {

    FloatingEditText mEtUsername;
    FloatingEditText mEtPassword;
    DialogFragment mDialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_xici, container, false);
        mEtUsername = (FloatingEditText) view.findViewById(R.id.et_username);
        mEtPassword = (FloatingEditText) view.findViewById(R.id.et_password);
        // The login button is the only view wired to this listener, so onClick does not check the
        // view id.
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String username = mEtUsername.getText().toString();
        // TextUtils.isEmpty only rejects null or zero length, so a username made of spaces passes.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort("请输入用户名");
            return;
        }
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        // showAllowingStateLoss lets the dialog appear even after the fragment's state is saved;
        // both callbacks dismiss it with the matching state-loss call.
        mDialogFragment = ProgressDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                .setMessage("正在登录")
                .showAllowingStateLoss();
        XianXingApi.login_xici(username, password, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp response) {
                mDialogFragment.dismissAllowingStateLoss();
                if (!OnApiException(response)) {
                    User user = (User) response.getData();
                    // A fresh Account replaces the static one, so no field of an earlier account
                    // carries over, and it is in place before saveaccount runs.
                    XianXingApp.account = new Account();
                    XianXingApp.account.user = user;
                    XianXingApp.getInstance().saveaccount();
                    XianXingApp.getInstance().saveAccountToken(response.getToken());
                    // When StringUtils.isnull reports the phone missing the result is 3; otherwise
                    // it is RESULT_OK, which is -1.
                    getActivity().setResult(StringUtils.isnull(user.phone) ? 3 : Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                mDialogFragment.dismissAllowingStateLoss();
            }
        }, this);
    }
}
