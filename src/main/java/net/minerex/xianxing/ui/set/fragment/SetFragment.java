/*
 * Shows the settings screen. onCreateView inflates and binds the views, onActivityCreated fills
 * them from login state, the stored push setting and the app version, and click routes every bound
 * button by view id. Cache clearing runs on a background AsyncTask, and update checks go through
 * UmengUpdateAgent with a temporary listener. Logout asks for confirmation in a dialog whose
 * result comes back through onPositiveButtonClicked. Global update-agent settings changed here are
 * restored in onDestroy, and bound views are released in onDestroyView.
 */
package net.minerex.xianxing.ui.set.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.support.set.SettingUtil;
import net.minerex.xianxing.support.util.DeviceUtil;
import net.minerex.xianxing.support.util.TaskUtils;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.material.widget.CheckBox;
import net.minerex.xianxing.support.view.material.widget.PaperButton;
import net.minerex.xianxing.ui.base.BaseFragment;
import net.minerex.xianxing.ui.set.ConversationDetailActivity;
import net.minerex.xianxing.ui.web.WebViewActivity;

/**
 * 设置fragment
 *
 */
public class SetFragment extends BaseFragment implements ISimpleDialogListener {

    /**
     * Request code handed to the logout dialog, so onPositiveButtonClicked can tell which dialog
     * was confirmed.
     */
    private static final int REQUEST_LOGOUT = 1;

    @InjectView(R.id.btn_logout)
    PaperButton mBtnLogout;

    @InjectView(R.id.pushservice_enable)
    CheckBox mPushserviceEnable;

    @InjectView(R.id.version)
    TextView mVersion;

    /**
     * Last started cache-clearing task, kept so that a second tap does nothing while one is still
     * running.
     */
    private cleanTask mcleanTask;

    DialogFragment mDialogFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set, container, false);
        // Must run before onActivityCreated touches the bound fields, which stay null until
        // injection.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The logout button is made visible only when logged in; otherwise it keeps the visibility
        // the layout gives it.
        if (XianXingApp.islogined()) {
            mBtnLogout.setVisibility(View.VISIBLE);
        }
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not fire the listener, log an event or write the setting back.
        mPushserviceEnable.setChecked(SettingUtil.getPushEnableEnable());
        mPushserviceEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(getActivity(), "sz_xxtx");
                SettingUtil.setPushEnableEnable(isChecked);
            }
        });

        mVersion.setText(getString(R.string.version_name, DeviceUtil.getVersionName(getActivity())));
    }

    @OnClick({R.id.btn_cleancache, R.id.btn_feedback, R.id.btn_aboutus,
            R.id.btn_agreement, R.id.btn_newversion, R.id.btn_logout})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_cleancache:
                MobclickAgent.onEvent(getActivity(), "sz_hctp");
                // A new task is started only when TaskUtils reports the previous one finished; an
                // AsyncTask instance can be executed once, so each run needs a fresh object.
                if (TaskUtils.isAsynctaskFinished(mcleanTask)) {
                    mcleanTask = new cleanTask();
                    mcleanTask.execute();
                }
                break;
            case R.id.btn_feedback:
                MobclickAgent.onEvent(getActivity(), "sz_yjfk");
                Intent intent = new Intent();
                intent.setClass(getActivity(), ConversationDetailActivity.class);
                // Audio feedback is turned off, and the id of the agent's default conversation is
                // passed in the conversation_id extra to the detail screen.
                FeedbackAgent agent = new FeedbackAgent(getActivity());
                agent.closeAudioFeedback();
                String conversationId = agent.getDefaultConversation().getId();
                intent.putExtra("conversation_id", conversationId);
                startActivity(intent);
                break;
            case R.id.btn_newversion:
                MobclickAgent.onEvent(getActivity(), "sz_bbgx");
                // Auto popup is off so that the listener below decides the response, showing the
                // update dialog only when an update exists; onDestroy restores both settings
                // because they are static on the agent and would otherwise outlive this screen.
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        switch (updateStatus) {
                            case 0: // has update
                                UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
                                break;
                            case 1: // has no update
                                ToastUtils.showShort("已是最新版本");
                                break;
                            case 2: // none wifi
                                ToastUtils.showShort("没有wifi连接， 只在wifi下更新");
                                break;
                            case 3: // time out
                                ToastUtils.showShort("检查超时");
                                break;

                            // Any other status is ignored without feedback.
                            default:
                                break;
                        }
                    }

                });
                UmengUpdateAgent.forceUpdate(getActivity());
                break;
            case R.id.btn_aboutus:
                MobclickAgent.onEvent(getActivity(), "sz_gywm");
                // Opens an in-app web page with the given title; the trailing true is passed
                // straight through to WebViewActivity.start.
                WebViewActivity.start(getActivity(), "关于我们", "http://app.sample.example/about/us.html", true);
                break;
            case R.id.btn_agreement:
                MobclickAgent.onEvent(getActivity(), "sz_yhxy");
                WebViewActivity.start(getActivity(), "用户协议", "http://app.sample.example/agreement/mobile_regist.html", true);
                break;
            case R.id.btn_logout:
                MobclickAgent.onEvent(getActivity(), "outside");
                // Built on the child fragment manager with this fragment as target, so the
                // confirmation reaches this ISimpleDialogListener; showAllowingStateLoss lets it
                // show even after state has been saved.
                SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                        .setTargetFragment(this, REQUEST_LOGOUT)
                        .setTitle("提示")
                        .setMessage("是否退出该帐号")
                        .setPositiveButtonText("确定")
                        .setNegativeButtonText("取消")
                        .showAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case REQUEST_LOGOUT:
                // The host activity finishes with result code 2, and its caller must check that
                // code to act on the logout; this fragment does no logout work itself.
                getActivity().setResult(2);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so they no longer reference the destroyed view hierarchy.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(null);
    }

    /**
     * Clears the image loader's disk cache off the main thread; the result is always true and is
     * not read.
     */
    private class cleanTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            ImageLoader.getInstance().clearDiskCache();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the main thread after the cache is cleared, so the toast can be shown safely
            // here.
            ToastUtils.showShort("缓存已清空");
        }

    }
}
