/*
 * Completes sign-up after the phone number has been verified, collecting a nickname and a
 * password. The token, phone and uid come from the fragment arguments. regist either performs a
 * bound login for an existing account or registers a new one, and both requests share the callback
 * cb. On success the returned user, filled in with the phone and password, is posted on the
 * "auto_login" event-bus tag, which LoginFragment subscribes to in order to log in automatically,
 * and the activity finishes.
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
import net.minerex.xianxing.data.model.User;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;
import net.minerex.xianxing.ui.base.BaseFragment;

import org.simple.eventbus.EventBus;

public class ImproveInfoFragment extends BaseFragment {

    @InjectView(R.id.et_nickname)
    FloatingEditText mEtNickname;
    @InjectView(R.id.et_password)
    FloatingEditText mEtPassword;
    private String password;
    private String registtoken;
    private String uid;
    private String phone;
    private String nickname;

    DialogFragment mDialogFragment;

    public static ImproveInfoFragment newInstance(Bundle args) {
        ImproveInfoFragment fragment = new ImproveInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_improveinfo, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These are read under the keys "token", "phone" and "uid". uid may be null, which makes
        // regist take the plain registration path.
        registtoken = getArguments().getString("token");
        phone = getArguments().getString("phone");
        uid = getArguments().getString("uid");

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.finish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = true;
        switch (item.getItemId()) {
            case R.id.action_finish:
                // The analytics event is logged before validation, so it is counted even when
                // regist returns early on an empty field.
                MobclickAgent.onEvent(getActivity(), "zhucewancheng");
                regist();
                break;
            default:
                consume = super.onOptionsItemSelected(item);
        }
        return consume;
    }

    private void regist() {
        // The password is checked before the nickname, and only the first empty field gets a
        // toast.
        password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        nickname = mEtNickname.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        // mDialogFragment must be assigned before either request starts, because both branches of
        // cb dismiss it.
        mDialogFragment = ProgressDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                .setMessage("正在注册")
                .show();

        // This takes the bound-login path only when uid is present and an account is loaded,
        // passing that account's user type. Otherwise it does a plain registration.
        if (!StringUtils.isnull(uid) && XianXingApp.account != null) {// 绑定登录
            XianXingApi.login_perfectinfo(phone, password, nickname, registtoken, uid, XianXingApp.account.user
                    .type, cb, getActivity());
        } else {
            XianXingApi.register(phone, password, nickname, registtoken, cb, getActivity());
        }


    }


    /**
     * This one callback serves both login_perfectinfo and register, so its handling applies to
     * both.
     */
    private XianXingRequest.XianXingCallback cb = new XianXingRequest.XianXingCallback() {
        @Override
        public void onResponse(ExecResp response) {
            mDialogFragment.dismissAllowingStateLoss();
            if (!OnApiException(response)) {
                // 自动登录
                User user = (User) response.getData();
                // The username and password are filled in from what was entered so that the event
                // receiver can refill the login form with them.
                user.username = phone;
                user.password = password;
                // The tag must match the @Subcriber tag on LoginFragment.autoLogin, or the
                // automatic login never runs.
                EventBus.getDefault().post(user, "auto_login");
                getActivity().finish();


            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mDialogFragment.dismissAllowingStateLoss();
            onNetworkError();
        }
    };
}
