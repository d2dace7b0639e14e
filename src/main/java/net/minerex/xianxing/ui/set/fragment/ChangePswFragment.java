/*
 * Lets the signed-in user set a new password. The screen shows the account's username. The finish
 * menu action checks the two password fields and, if they pass, sends the password through
 * user_password while a progress dialog is shown. On success a toast confirms the change and the
 * host activity finishes; on any failure the dialog is dismissed and the screen stays.
 */
package net.minerex.xianxing.ui.set.fragment;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.error.VolleyError;
import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;
import net.minerex.xianxing.ui.base.BaseFragment;

/**
 * 项目名称：修改密码fragment
 */

public class ChangePswFragment extends BaseFragment {


    /**
     * Created per submit and dismissed in both callbacks.
     */
    DialogFragment mDialogFragment;
    @InjectView(R.id.account)
    TextView mAccount;
    @InjectView(R.id.et_psw)
    FloatingEditText mEtPsw;
    @InjectView(R.id.et_confirm_psw)
    FloatingEditText mEtConfirmPsw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_changepsw, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires XianXingApp.account and its user to be set before this screen opens.
        mAccount.setText(XianXingApp.account.user.username);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.finish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onback = false;
        switch (item.getItemId()) {
            case R.id.action_finish:
                // The analytics event fires before validation, so it also counts attempts that
                // fail the checks.
                MobclickAgent.onEvent(getActivity(), "xiugaimima");
                changpsw();
                onback = true;
                break;
            default:
                onback = super.onOptionsItemSelected(item);
                break;
        }
        return onback;
    }

    private void changpsw() {
        // Checks run in order: empty password, empty confirmation, length, then equality. The
        // first failure shows its toast and stops.
        String password = mEtPsw.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
        } else {
            String confirmpassword = mEtConfirmPsw.getText().toString();
            if (TextUtils.isEmpty(confirmpassword)) {
                ToastUtils.showShort("请确认密码");
            } else {
                // Example: "12345" in both fields stops here because 5 < 6, while a six-character
                // password passes.
                if (password.length() < 6) {
                    ToastUtils.showShort("密码长度需大于6位");
                    return;
                }
                if (!password.equals(confirmpassword)) {
                    ToastUtils.showShort("密码不一致");
                } else {
                    mDialogFragment = ProgressDialogFragment
                            .createBuilder(getActivity(), getChildFragmentManager()).setMessage("正在提交")
                            .show();
                    // The callback is tagged with the host activity.
                    XianXingApi.user_password(password, new XianXingRequest.XianXingCallback() {
                        @Override
                        public void onResponse(ExecResp resp) {
                            // On success the activity is told to finish before the dialog is
                            // dismissed; the dismiss runs whether or not the API reported an
                            // error.
                            if (!OnApiException(resp)) {
                                ToastUtils.showShort("密码修改成功");
                                getActivity().finish();
                            }
                            mDialogFragment.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Network errors go to the base handler, and the dialog is dismissed
                            // so the form can be submitted again.
                            onNetworkError();
                            mDialogFragment.dismissAllowingStateLoss();
                        }
                    }, getActivity());

                }
            }
        }


    }
}
