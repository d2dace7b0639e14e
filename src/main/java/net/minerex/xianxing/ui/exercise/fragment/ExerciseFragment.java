/*
 * Shows one exercise's detail screen and drives its signup countdown. onActivityCreated reads the
 * id from the arguments, and activity_view fetches the exercise. On success, initDataView fills
 * the views and starts a Handler loop that calls initSignLayout once a second; that method moves
 * exercise.dateline forward as a local clock and redraws the signup state. A signup tap asks
 * activity_surplus for the remaining places before opening the order screen, and the signup flag
 * blocks repeat taps meanwhile. The options menu offers a favourite toggle and sharing, both shown
 * only once the exercise is loaded.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashSet;
import java.util.Set;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.RequestManager;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.model.Exercise;
import net.minerex.xianxing.data.model.Surplus;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.util.UMengUtil;
import net.minerex.xianxing.support.view.dragtoplayout.DragTopLayout;
import net.minerex.xianxing.support.view.material.widget.CircularProgress;
import net.minerex.xianxing.support.view.material.widget.PaperButton;
import net.minerex.xianxing.support.view.material.widget.TabIndicator;
import net.minerex.xianxing.support.view.widget.CircleIndicator;
import net.minerex.xianxing.ui.adapter.ExercisePagerAdapter;
import net.minerex.xianxing.ui.adapter.FlashPicAdapter;
import net.minerex.xianxing.ui.base.BaseFragment;
import net.minerex.xianxing.ui.exercise.ExerciseInited;
import net.minerex.xianxing.ui.login.LoginActivity;
import net.minerex.xianxing.ui.order.OrderNewStep2Activity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class ExerciseFragment extends BaseFragment implements ExerciseInited {
    @InjectView(R.id.flash_viewpager)
    ViewPager mFlashViewpager;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.price)
    TextView mPrice;
    @InjectView(R.id.top_view)
    LinearLayout mTopView;
    @InjectView(R.id.indicator)
    TabIndicator mIndicator;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    @InjectView(R.id.drag_content_view)
    LinearLayout mDragContentView;
    @InjectView(R.id.drag_layout)
    DragTopLayout mDragLayout;
    @InjectView(R.id.progress_layout)
    CircularProgress mProgressLayout;
    @InjectView(R.id.signup_layout)
    LinearLayout mSignupLayout;
    @InjectView(R.id.exercise_content_layout)
    LinearLayout mExerciseContentLayout;
    @InjectView(R.id.signup_time_label)
    TextView mSignupTimeLabel;
    @InjectView(R.id.signup_time_left)
    TextView mSignupTimeLeft;
    @InjectView(R.id.btn_signup)
    PaperButton mBtnSignup;
    @InjectView(R.id.indicator_default)
    CircleIndicator mIndicatorDefault;
    @InjectView(R.id.re_icon)
    ImageView mReIcon;
    @InjectView(R.id.re_name)
    TextView mReName;

    FlashPicAdapter flashPicAdapter;
    /**
     * Set from the "id" argument in onActivityCreated and sent with both the detail request and
     * the remaining-places request.
     */
    String exerciseid = "";
    private static final int MESSAGE_TIME = 1;
    /**
     * True while a remaining-places request is pending; every outcome of that request, and dofav,
     * set it back to false.
     */
    private boolean signup = false;
    /**
     * Null until activity_view succeeds; the menu, signup and share paths all check it or rely on
     * it. The countdown advances its dateline.
     */
    private Exercise exercise;
    /**
     * Holds the tags given to setfirst; getfirst reports a tag as first until it has been added
     * here.
     */
    private Set<String> first = new HashSet<String>();

    /**
     * The bundle needs an "id" string, which onActivityCreated reads through getArguments() with
     * no null check.
     */
    public static ExerciseFragment newinstance(Bundle bundle) {
        ExerciseFragment fragment = new ExerciseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_exercise, container, false);
        ButterKnife.inject(this, rootview);
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        exerciseid = getArguments().getString("id");
        mIndicator.setRippleColor(getResources().getColor(R.color.transparent));
        // Starts with no pictures; initDataView adds the exercise's flash list.
        flashPicAdapter = new FlashPicAdapter(getActivity(), null);
        mFlashViewpager.setAdapter(flashPicAdapter);
        activity_view();
    }


    /**
     * The progress view is hidden after success, API error and network error alike; only a
     * successful response with data stores the exercise and draws it.
     */
    private void activity_view() {
        mProgressLayout.setVisibility(View.VISIBLE);
        XianXingApi.activity_view(exerciseid, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    exercise = (Exercise) resp.getData();
                    initDataView();
                }
                mProgressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                mProgressLayout.setVisibility(View.GONE);
            }
        }, getActivity());
    }

    /**
     * A positive surplus opens the order step with the exercise, while zero or less shows a
     * full-places toast. The request is tagged with this fragment, so
     * RequestManager.cancelAll(this) in dofav can drop it.
     */
    private void activity_surplus() {
        XianXingApi.activity_surplus(exerciseid, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    Surplus surplus = (Surplus) resp.getData();
                    if (surplus.surplus > 0) {
                        OrderNewStep2Activity.start(getActivity(), exercise,"张三","13000000000","张三","13000000000");
                        signup = false;
                    } else {
                        ToastUtils.showShort("亲，就晚了1秒，名额已满");
                        signup = false;
                    }
                } else {
                    signup = false;
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                signup = false;
            }
        }, this);
    }

    private void dofav() {
        if (exercise != null) {
            // Cancels requests tagged with this fragment first, so a new favourite toggle isn't
            // raced by an earlier one. This also drops a pending remaining-places check, so signup
            // is open to taps again.
            RequestManager.cancelAll(this);
            signup = false;
            MobclickAgent.onEvent(getActivity(), "h_sc");
            // The current local flag picks cancel or add; favCallBack flips it only after the
            // server accepts.
            if (exercise.isFavorite) {
                XianXingApi.favorite_cancel(exercise.id, favCallBack, this);
            } else {
                XianXingApi.favorite_add(exercise.id, favCallBack, this);
            }
        }
    }

    /**
     * On success, flips isFavorite and invalidates the menu so onPrepareOptionsMenu redraws the
     * icon and title. API and network errors leave the flag as it was.
     */
    private XianXingRequest.XianXingCallback favCallBack = new XianXingRequest.XianXingCallback() {
        @Override
        public void onResponse(ExecResp resp) {
            if (!OnApiException(resp) && resp.getData() != null) {
                exercise.isFavorite = !exercise.isFavorite;
                ToastUtils.showShort(exercise.isFavorite?"收藏成功":"已取消收藏");
                getActivity().supportInvalidateOptionsMenu();
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            onNetworkError();
        }
    };


    private void initDataView() {
        if (exercise != null) {
            mExerciseContentLayout.setVisibility(View.VISIBLE);
            flashPicAdapter.add(exercise.flash, false);
            // The dot indicator is attached only when there are two or more pictures.
            if (exercise.flash != null && exercise.flash.size() > 1) {
                mIndicatorDefault.setViewPager(mFlashViewpager);
            }
            // The icon and name views show whenever havehongbao() is true, but the name text is
            // set only if the hongbao object and its name are present.
            if(exercise.havehongbao()){
                mReIcon.setVisibility(View.VISIBLE);
                mReName.setVisibility(View.VISIBLE);
                if(exercise.hongbao != null && !StringUtils.isnull(exercise.hongbao.name)){
                    mReName.setText("("+exercise.hongbao.name+")");
                }
            }
            // Using the child fragment manager ties the pages' fragments to this fragment's
            // lifecycle.
            mViewpager.setAdapter(new ExercisePagerAdapter(getChildFragmentManager()));
            mIndicator.setViewPager(mViewpager);
            mTitle.setText(exercise.title);
            mPrice.setText(exercise.price);
            // the first tick adds this second back
            exercise.dateline -= 1;
            // The first tick runs at once rather than a second later.
            handler.sendEmptyMessage(MESSAGE_TIME);
        }
    }

    /**
     * Handles one countdown tick: dateline grows by one second, then one of three states is drawn.
     * With starttime 1000 and endtime 2000, a dateline of 990 shows not started with 10 seconds
     * left, 1500 shows 500 seconds to the end, and 2001 shows ended. Values equal to starttime or
     * endtime fall into the open branch.
     */
    private void initSignLayout() {
        mSignupLayout.setVisibility(View.VISIBLE);
        exercise.dateline += 1;
        if (exercise.dateline < exercise.starttime) {
            mSignupTimeLabel.setText("报名尚未开始");
            mSignupTimeLeft.setText(Html.fromHtml(StringUtils.getDeltaTimeDayString(exercise.starttime - exercise.dateline)));
            mBtnSignup.setColor(getResources().getColor(R.color.gray));
            mBtnSignup.setText("未开始");
        } else if (exercise.dateline > exercise.endtime) {
            mSignupTimeLabel.setText("报名已结束");
            mSignupTimeLeft.setText("下次请赶早");
            mBtnSignup.setColor(getResources().getColor(R.color.gray));
            mBtnSignup.setText("已结束");
        } else {
            mSignupTimeLabel.setText("距离报名结束");
            mSignupTimeLeft.setText("下次请赶早");
            mSignupTimeLeft.setText(Html.fromHtml(StringUtils.getDeltaTimeString(exercise.endtime - exercise.dateline)));
            mBtnSignup.setColor(getResources().getColor(R.color.orange));
            mBtnSignup.setText("我要报名");
        }
    }
    /**
     * Not logged in opens the login screen. Otherwise the request runs only for a loaded exercise
     * with starttime < dateline < endtime and no check already pending.
     */
    @OnClick(R.id.btn_signup)
    public void signup() {
        if (!XianXingApp.islogined()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        else if (exercise != null && exercise.starttime < exercise.dateline && exercise.endtime > exercise.dateline && !signup) {
            // Set before the request so taps while it is pending do nothing.
            signup = true;
            MobclickAgent.onEvent(getActivity(), "baoming1");
            activity_surplus();
        }

    }

    /**
     * Receives a Boolean posted on the default EventBus under the tag dtl_touch and switches the
     * drag layout's touch mode with it.
     */
    @Subcriber(tag = "dtl_touch")
    private void dtlTouchMode(Boolean touchMode) {
        mDragLayout.setTouchMode(touchMode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks before the views are nulled, since each tick writes to them.
        handler.removeMessages(MESSAGE_TIME);
        ButterKnife.reset(this);
    }

    /**
     * Each tick re-posts itself, so the loop stops only when removeMessages runs in onDestroyView or
     * onDestroy; a new view starts it again once the exercise is loaded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MESSAGE_TIME is handled. The handler is built without a Looper, so it runs on
            // the thread that creates the fragment.
            switch (msg.what) {
                case MESSAGE_TIME:
                    initSignLayout();
                    handler.sendEmptyMessageDelayed(MESSAGE_TIME, 1000);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes ticks again here and ends the EventBus registration made in onCreateView.
        handler.removeMessages(MESSAGE_TIME);
        EventBus.getDefault().unregister(this);
    }

    public Exercise getExercise() {
        return exercise;
    }

    public void setfirst(String tag) {
        first.add(tag);
    }

    /**
     * Inverted check: true for a tag never passed to setfirst, false afterwards. For example,
     * getfirst("a") is true until setfirst("a") runs; repeat adds change nothing, since the set
     * keeps one copy.
     */
    @Override
    public boolean getfirst(String tag) {
        return !first.contains(tag);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.exercise, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Fav and share stay hidden until the exercise loads. Fav also needs login, and its icon and
     * title follow isFavorite. favCallBack invalidates the menu to rerun this.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem favItem = menu.findItem(R.id.action_fav);
        MenuItem shareItem = menu.findItem(R.id.action_share);
        if (exercise == null) {
            favItem.setVisible(false);
            shareItem.setVisible(false);
        } else {
            shareItem.setVisible(true);
            if (!XianXingApp.islogined()) {
                favItem.setVisible(false);
            } else {
                favItem.setVisible(true);
                if (exercise.isFavorite) {
                    favItem.setIcon(R.drawable.ic_fav_p);
                    favItem.setTitle(R.string.action_fav_cancel);
                } else {
                    favItem.setIcon(R.drawable.ic_fav_n);
                    favItem.setTitle(R.string.action_fav);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_fav:
                dofav();
                break;
            case R.id.action_share:
                Logger.d("share");
                // Share is visible only once exercise is set, so it is non-null here. The text
                // names exercise.leader's username, and the link carries the exercise id and
                // share=1.
                final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
                UMengUtil.allSsoHandle(getActivity(), mController);
                UMengUtil.setSharecontent(getActivity(), mController, "来自鲜行户外领队:" + exercise.leader.username, exercise.title,
                        "http://" + "share.example" + "/activity/get?actid=" + exercise.id+"&share=1");
                mController.openShare(getActivity(), false);
                break;
        }
        // Returns the superclass result for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
}
