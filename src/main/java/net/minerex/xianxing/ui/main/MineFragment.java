/*
 * Shows a list of account actions from MineAdapter and, when the user is logged in, a header with
 * the username. Three entries carry an unread badge driven by per-account flags that SettingUtil
 * stores under the keys message_unread_rss, message_unread_score and message_unread_redenvelope.
 * An EventBus post with one of those tags makes the fragment re-read that flag, and tapping an
 * entry clears its flag before opening its screen. The fragment stays registered on the default
 * EventBus from onCreateView until onDestroy.
 */
package net.minerex.xianxing.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.model.MessageUnRead;
import net.minerex.xianxing.support.set.SettingUtil;
import net.minerex.xianxing.support.view.widget.CircularImageView;
import net.minerex.xianxing.ui.adapter.MineAdapter;
import net.minerex.xianxing.ui.base.BaseFragment;
import net.minerex.xianxing.ui.exercise.FavExerciseListActivity;
import net.minerex.xianxing.ui.exercise.RssExerciseListActivity;
import net.minerex.xianxing.ui.mine.ContactsActivity;
import net.minerex.xianxing.ui.mine.MyReListActivity;
import net.minerex.xianxing.ui.mine.MyScoreListActivity;
import net.minerex.xianxing.ui.order.OrderActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class MineFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    @InjectView(R.id.list) ListView mList;
    @InjectView(R.id.avatar) CircularImageView mAvatar;
    @InjectView(R.id.username) TextView mUsername;
    @InjectView(R.id.userinfo_layout) RelativeLayout mUserinfoLayout;
    /**
     * Created in onActivityCreated with no initial data; the badge setters and onItemClick all go
     * through it.
     */
    MineAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview  = inflater.inflate(R.layout.fragment_mine, container,false);
        ButterKnife.inject(this, rootview);
        // Registering lets the @Subcriber methods below receive tagged posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        return rootview;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new MineAdapter(getActivity(),null);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);
        // Only logged-in users get the header shown and the three badges loaded; otherwise both
        // are left untouched.
        if(XianXingApp.islogined()){
            mUserinfoLayout.setVisibility(View.VISIBLE);
            mUsername.setText(XianXingApp.account.user.username);
            SetMessageUnreadRss();
            SetMessageUnreadScore();
            SetMessageUnreadRedenvelope();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the row's action code; a code not listed here does nothing.
        MineAdapter.ActionItem item = adapter.getItem(position);
        switch (item.actioncode){
            case MineAdapter.ACTION_REDENVELOPE:
                // Clearing the stored flag and then re-reading it removes the badge before the
                // next screen opens.
                SettingUtil.setMessageUnread(getAccountId(),"message_unread_redenvelope",false);
                SetMessageUnreadRedenvelope();
                startActivity(new Intent(getActivity(), MyReListActivity.class));
                break;
            case MineAdapter.ACTION_MY_SUBSCRIBE:
                // Each listed action except ACTION_REDENVELOPE logs its analytics event key as-is
                // before starting its screen.
                MobclickAgent.onEvent(getActivity(), "w_dy");
                SettingUtil.setMessageUnread(getAccountId(),"message_unread_rss",false);
                SetMessageUnreadRss();
                startActivity(new Intent(getActivity(), RssExerciseListActivity.class));
                break;
            case MineAdapter.ACTION_LEADER_RATER:
                MobclickAgent.onEvent(getActivity(), "w_df");
                SettingUtil.setMessageUnread(getAccountId(),"message_unread_score",false);
                SetMessageUnreadScore();
                startActivity(new Intent(getActivity(), MyScoreListActivity.class));
                break;
            case MineAdapter.ACTION_CONTACTS:
                MobclickAgent.onEvent(getActivity(), "w_cxf");
                startActivity(new Intent(getActivity(), ContactsActivity.class));
                break;
            case MineAdapter.ACTION_EXERCISE_FAV:
                MobclickAgent.onEvent(getActivity(), "w_sc");
                startActivity(new Intent(getActivity(), FavExerciseListActivity.class));
                break;
            case MineAdapter.ACTION_MY_ORDER:
                MobclickAgent.onEvent(getActivity(), "w_dd");
                startActivity(new Intent(getActivity(), OrderActivity.class));
                break;
        }
    }

    /**
     * Any post tagged message_unread_rss triggers a re-read; the MessageUnRead payload itself is
     * ignored.
     */
    @Subcriber(tag = "message_unread_rss")
    private void messageUnreadRss(MessageUnRead m){SetMessageUnreadRss();}

    /**
     * Reads the stored flag for the current account and turns it into a badge count of 1 or 0 on
     * the subscribe row. The isAdded guard skips the update while the fragment is not attached,
     * which can happen when an event post arrives.
     */
    private void SetMessageUnreadRss(){
        if(isAdded()) {
            boolean unread = SettingUtil.getMessageUnread(getAccountId(), "message_unread_rss");
            adapter.setRemind(MineAdapter.ACTION_MY_SUBSCRIBE, unread ? 1 : 0);
        }
    }
    /**
     * Same tag-triggered re-read as the rss handler, for the rating row.
     */
    @Subcriber(tag = "message_unread_score")
    private void messageUnreadScore(MessageUnRead m){SetMessageUnreadScore();}

    private void SetMessageUnreadScore(){
        if(isAdded()){
            boolean unread = SettingUtil.getMessageUnread(getAccountId(), "message_unread_score");
            adapter.setRemind(MineAdapter.ACTION_LEADER_RATER, unread ? 1 : 0);
        }
    }
    /**
     * Same tag-triggered re-read, for the ACTION_REDENVELOPE row.
     */
    @Subcriber(tag = "message_unread_redenvelope")
    private void messageUnreadRedenvelope(MessageUnRead m){SetMessageUnreadRedenvelope();}

    private void SetMessageUnreadRedenvelope(){
        if(isAdded()){
            boolean unread = SettingUtil.getMessageUnread(getAccountId(), "message_unread_redenvelope");
            adapter.setRemind(MineAdapter.ACTION_REDENVELOPE, unread ? 1 : 0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops event posts from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
