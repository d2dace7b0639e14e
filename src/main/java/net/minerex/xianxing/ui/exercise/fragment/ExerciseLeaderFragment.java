/*
 * Shows the organiser of the current exercise and lets the user subscribe to or unsubscribe from
 * that organiser's activities. Views are bound in onCreateView. onActivityCreated then takes the
 * exercise from the parent fragment and fills the card only when both the exercise and its leader
 * are present. A tap goes through doRss to the add or cancel API call. rssCallBack flips
 * exercise.isRss and relabels the button only after the server returns data, so the label follows
 * confirmed state.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.RequestManager;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.data.model.Exercise;
import net.minerex.xianxing.data.model.Leader;
import net.minerex.xianxing.support.util.ImageUtils;
import net.minerex.xianxing.support.view.material.widget.PaperButton;
import net.minerex.xianxing.ui.base.BaseFragment;
import net.minerex.xianxing.ui.exercise.ExerciseInited;

public class ExerciseLeaderFragment extends BaseFragment {

    @InjectView(R.id.avatar)
    ImageView mAvatar;
    @InjectView(R.id.score_label)
    TextView mScoreLabel;
    @InjectView(R.id.score)
    TextView mScore;
    @InjectView(R.id.name)
    TextView mName;
    @InjectView(R.id.verfied)
    TextView mVerfied;
    @InjectView(R.id.gender)
    TextView mGender;
    @InjectView(R.id.validationmessage)
    TextView mValidationmessage;
    @InjectView(R.id.times)
    TextView mTimes;
    @InjectView(R.id.participants)
    TextView mParticipants;
    @InjectView(R.id.rater)
    TextView mRater;
    @InjectView(R.id.btn_rss)
    PaperButton mBtnRss;

    ExerciseInited mExerciseInited;

    Exercise exercise;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_exercise_leader, container,
                false);
        ButterKnife.inject(this, rootview);
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException unless the parent fragment implements ExerciseInited.
        mExerciseInited = (ExerciseInited) getParentFragment();
        exercise = mExerciseInited.getExercise();

        if (exercise != null && exercise.leader != null) {
            Leader leader = exercise.leader;
            ImageUtils.displayAvatarCircle(leader.avatar,mAvatar);
            mScore.setText(leader.score);
            mName.setText(leader.username + "(");
            mVerfied.setText("true".equals(leader.verified) ?
                    "已认证" : "未认证");
            mGender.setText(leader.gender + "  |   " + leader.age + "岁" + "   |   " + leader
                    .fromCity);
            mValidationmessage.setText("认证信息:" + leader.validationMessage);

            mTimes.setText(leader.times);
            mParticipants.setText(leader.participants);
            mRater.setText(leader.rater);
            // The button is made visible only here, so without a leader it keeps whatever
            // visibility the layout gives it.
            mBtnRss.setVisibility(View.VISIBLE);
            setBtnRss();

        }

    }

    @OnClick(R.id.btn_rss)
    public void doRss()
    {
        // Without an exercise there is no id to send, so taps are ignored.
        if (exercise != null)
        {
            // Drops pending requests registered under this fragment before sending a new one, so
            // two quick taps do not both toggle the state.
            RequestManager.cancelAll(this);
            // isRss picks the direction: true sends a cancel and false sends an add. isRss itself
            // is not changed until rssCallBack sees success.
            if (exercise.isRss)
            {
                MobclickAgent.onEvent(getActivity(),"h_qxdy");
                XianXingApi.rss_cancel(exercise.id, rssCallBack, this);
            } else
            {
                MobclickAgent.onEvent(getActivity(),"h_dy");
                XianXingApi.rss_add(exercise.id, rssCallBack, this);
            }
        }
    }

    private void setBtnRss() {
        mBtnRss.setText(exercise.isRss ? "取消订阅Ta发布的活动" :
                "订阅Ta发布的活动");
    }


    private XianXingRequest.XianXingCallback rssCallBack = new XianXingRequest
            .XianXingCallback() {
        @Override
        public void onResponse(ExecResp resp) {
            // Flips only when OnApiException reports no error and data is non-null. For example,
            // with isRss false, a successful add makes it true and the button then offers to
            // cancel.
            if (!OnApiException(resp)) {
                if (resp.getData() != null) {
                    exercise.isRss = !exercise.isRss;
                    setBtnRss();
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            onNetworkError();
        }
    };
}
