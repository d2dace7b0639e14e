/*
 * Base fragment for the app's screens. It turns on options menus, cancels the fragment's pending
 * requests when it is destroyed, and reports page start and end to analytics on resume and pause.
 * Subclasses pass each API response to OnApiException and act on the data only when it returns
 * false.
 */
package net.minerex.xianxing.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.RequestManager;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.support.set.SettingUtil;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.ui.login.LoginActivity;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets RequestManager drop requests tied to this fragment, so no response is handled after
        // the fragment is gone.
        RequestManager.cancelAll(this);
    }

    /**
     * 返回ActionBar
     *
     * @return ActionBar
     */
    public ActionBar getActionBar() {
        // The host must be an ActionBarActivity; any other host makes this cast throw
        // ClassCastException.
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    public String getAccountId() {
        return XianXingApp.getAccountid();
    }

    /**
     * Api请求后数据Api异常处理
     *
     * @param resp 返回的对象
     * @return 是否有异常
     */
    protected boolean OnApiException(ExecResp resp) {
        // Returns true for a null response and for any response that is not both status true and
        // code 20000, so false means success. For example, status true with code 50002 returns
        // true and runs the sign-out branch.
        if (resp != null) {
            if (!(resp.isStatus() && resp.getCode() == 20000)) {
                if (resp.getCode() == 50002) {
                    // Clears the stored default account, the in-memory account and both saved user
                    // ids before opening LoginActivity.
                    XianXingApp.userDao.clearDefaultAccount();
                    XianXingApp.account = null;
                    SettingUtil.setSyncClientUserId("");
                    SettingUtil.setCurrentUserId("");
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                    ToastUtils.showShort("请重新登录");
                } else {
                    ToastUtils.showShort(resp.getMessage());
                }
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 网络请求错误
     */
    protected void onNetworkError() {
        ToastUtils.showShort(R.string.networkerror);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the subclass's simple name, so each screen is counted separately; onPause ends the
        // page under the same name.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
