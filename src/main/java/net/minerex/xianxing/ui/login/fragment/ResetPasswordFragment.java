/*
 * Sets a new password after verification. The phone and token arrive as arguments, and the phone
 * is shown in the account view. The finish menu item calls resetpassword, which checks the two
 * fields locally and then sends phone, password and token to the resetpassword API. On success it
 * toasts and closes the activity. On an API or network error it stays open, with the fields left
 * as typed.
 */
package net.minerex.xianxing.ui.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.avast.android.dialogs.fragment.ProgressDialogFragment;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;
import net.minerex.xianxing.ui.base.BaseFragment;

/**
 * 重置密码：短信验证后输入两次新密码，用验证 token 提交
 */
public class ResetPasswordFragment extends BaseFragment {

    DialogFragment mDialogFragment;
    FloatingEditText mEtPsw;
    FloatingEditText mEtConfirmPsw;
    /**
     * Read from the arguments in onCreateView, so getArguments must be non-null; newInstance and
     * ResetPasswordActivity provide it.
     */
    private String phone;
    private String token;

    public static ResetPasswordFragment newInstance(Bundle args) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_changepsw, container, false);
        mEtPsw = (FloatingEditText) view.findViewById(R.id.et_psw);
        mEtConfirmPsw = (FloatingEditText) view.findViewById(R.id.et_confirm_psw);
        phone = getArguments().getString("phone");
        token = getArguments().getString("token");
        ((TextView) view.findViewById(R.id.account)).setText(phone);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.finish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the finish item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.action_finish) {
            resetpassword();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast is shown per attempt.
     */
    private void resetpassword() {
        String password = mEtPsw.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        String confirmpassword = mEtConfirmPsw.getText().toString();
        if (TextUtils.isEmpty(confirmpassword)) {
            ToastUtils.showShort("请确认密码");
            return;
        }
        // Length is checked only after both fields are non-empty. "abc12" (5 characters) is
        // rejected, while "abc123" (6) passes on to the match check.
        if (password.length() < 6) {
            ToastUtils.showShort("密码长度需大于6位");
            return;
        }
        // The comparison is exact and case-sensitive, so "Abc123" and "abc123" differ.
        if (!password.equals(confirmpassword)) {
            ToastUtils.showShort("密码不一致");
            return;
        }
        mDialogFragment = ProgressDialogFragment
                .createBuilder(getActivity(), getChildFragmentManager()).setMessage("正在提交")
                .show();
        XianXingApi.resetpassword(phone, password, token, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The dialog is dismissed after the result is handled, and on success that is
                // after finish has been requested.
                if (!OnApiException(resp)) {
                    ToastUtils.showShort("密码重置成功");
                    getActivity().finish();
                }
                mDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                mDialogFragment.dismissAllowingStateLoss();
            }
        }, getActivity());
    }
}
