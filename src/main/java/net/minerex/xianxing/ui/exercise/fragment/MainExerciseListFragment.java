/*
 * Shows an exercise list with a banner header of topics and three popup filters for destination,
 * time and mode. onActivityCreated builds the action bar's from-city title, shows cached topics
 * before fetching fresh ones, loads the destination menu and asks once for the device location.
 * Picking a filter value stores it in cityStr, timeStr or modeStr, cancels this fragment's
 * requests and reloads from the first page; loaddata sends those values with the from-city name.
 * Changing the from-city, through the picker or by accepting the located city in a dialog, clears
 * the destination filter and reloads in the same way.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;
import com.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.RequestManager;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.CityDao;
import net.minerex.xianxing.data.database.ExerciseTable;
import net.minerex.xianxing.data.model.City;
import net.minerex.xianxing.data.model.Topic;
import net.minerex.xianxing.data.model.TopicList;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.ACache;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.support.view.autoscrollviewpager.AutoScrollViewPager;
import net.minerex.xianxing.support.view.material.widget.PaperButton;
import net.minerex.xianxing.support.view.widget.CircleIndicator;
import net.minerex.xianxing.support.view.widget.MyPopupListMenu;
import net.minerex.xianxing.ui.adapter.FlashPicAdapter;
import net.minerex.xianxing.ui.city.HotCityActivity;
import net.minerex.xianxing.ui.main.MainInited;
import net.minerex.xianxing.ui.search.SearchActivity;
import net.minerex.xianxing.ui.web.UrlHandler;

/**
 * Acts as the location listener and as the target of the switch-city dialog, whose positive button
 * arrives in onPositiveButtonClicked.
 */
public class MainExerciseListFragment extends BaseExerciseListFragment implements BDLocationListener, ISimpleDialogListener {
    /**
     * Cache key under which the topic list is stored after each successful fetch and read back on
     * the next onActivityCreated.
     */
    private static final String TOPICLIST_KEY = "topic";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the search and scan items appear.
        setHasOptionsMenu(true);
        // RssExerciseListFragment sets SAVETYPE_RSS here; the base class reads this value.
        savetype = ExerciseTable.SAVETYPE_NET;
    }

    @InjectView(R.id.tv_city)
    TextView mTvCity;
    @InjectView(R.id.arrow_down_city)
    ImageView mArrowDownCity;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.arrow_down_time)
    ImageView mArrowDownTime;
    @InjectView(R.id.tv_mode)
    TextView mTvMode;
    @InjectView(R.id.arrow_down_mode)
    ImageView mArrowDownMode;
    @InjectView(R.id.btn_city)
    PaperButton mBtnCity;
    @InjectView(R.id.btn_time)
    PaperButton mBtnTime;
    @InjectView(R.id.btn_mode)
    PaperButton mBtnMode;
    @InjectView(R.id.topic_viewpager)
    AutoScrollViewPager mTopicViewpager;
    @InjectView(R.id.indicator_default)
    CircleIndicator mIndicatorDefault;
    @InjectView(R.id.topic_layout)
    RelativeLayout mTopivLayout;

    /**
     * Current filter values sent by loaddata. Each stays null until its menu is first used; the
     * destination menu's first entry sets an empty string.
     */
    private String timeStr;
    private String modeStr;
    private String cityStr;

    /**
     * One popup is shared by the three filter buttons, so only one menu shows at a time.
     */
    private MyPopupListMenu mPopup;
    private List<MyPopupListMenu.Menu> mTime = new ArrayList<MyPopupListMenu.Menu>();
    private List<MyPopupListMenu.Menu> mMode = new ArrayList<MyPopupListMenu.Menu>();

    /**
     * Replaced rather than appended to by initCityMenu. After that call, index 0 holds the entry
     * with an empty value.
     */
    private List<MyPopupListMenu.Menu> mCity = new ArrayList<MyPopupListMenu.Menu>();
    private CityDao cityDao;

    private ACache mCache;

    private ActionBar mActionbar;
    View mFromcity;
    TextView mCityname;
    LocationClient mLocationClient;
    String locationcity;
    private static final int REQUEST_CHANGEFROM = 1;
    /**
     * True while HotCityActivity is open, so the onStop that fires meanwhile leaves the shared
     * location client running.
     */
    private boolean changelocationcity = false;

    /**
     * Starts as an empty TopicList; a cached copy may replace it, and getTopic fills its data.
     */
    TopicList toplist = new TopicList();

    FlashPicAdapter flashPicAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View insideview = super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot must be false because ListView rejects addView children; addHeaderView
        // attaches the header instead.
        View header = inflater.inflate(R.layout.mainexerciselist_header, mListView, false);// 注意false
        mListView.addHeaderView(header);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The base class's view is nested in this layout's container and the outer view is
        // returned, so ButterKnife searches from the outer view.
        View view = inflater.inflate(R.layout.fragment_exercise_list, container, false);
        ((FrameLayout) view.findViewById(R.id.container)).addView(insideview, lp);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCache = ACache.get(getActivity());
        // All setup below runs only while the fragment is attached, since it uses getActivity and
        // the action bar.
        if (isAdded()) {
            mActionbar = getActionBar();
            mActionbar.setDisplayHomeAsUpEnabled(true);
            mActionbar.setDisplayShowHomeEnabled(true);
            mActionbar.setHomeButtonEnabled(true);
            mActionbar.setDisplayShowTitleEnabled(false);
            mActionbar.setDisplayShowCustomEnabled(true);
            // The custom title shows the current from-city. Tapping it opens HotCityActivity with
            // REQUEST_CHANGEFROM.
            mFromcity = View.inflate(getActivity(), R.layout.from_city_title, null);
            mCityname = (TextView) mFromcity.findViewById(R.id.cityname);
            mCityname.setText(XianXingApp.fromcity.name);
            mFromcity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "s_dw");
                    changelocationcity = true;
                    startActivityForResult(new Intent(getActivity(), HotCityActivity.class),
                            REQUEST_CHANGEFROM);
                }
            });
            mActionbar.setCustomView(mFromcity);
            // The adapter starts without images; setTopicView supplies the banner strings.
            flashPicAdapter = new FlashPicAdapter(getActivity(), null);
            mTopicViewpager.setAdapter(flashPicAdapter);
            flashPicAdapter.setOnItemClickListener(new FlashPicAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int postion) {
                    // Guards against a click position outside the current topic list, for example
                    // position 3 when only 2 topics are loaded.
                    if (toplist != null && toplist.data != null && postion < toplist.data.size()) {
                        Topic topic = toplist.data.get(postion);
                        UrlHandler.startActivityByUrl(getActivity(), topic.name, topic.url);
                    }
                }
            });
            mPopup = new MyPopupListMenu(getActivity());
            cityDao = new CityDao(getActivity().getApplicationContext());
            initMenu();
            getCity();
            // Loader 0 is started with this fragment as callbacks, as RssExerciseListFragment also
            // does.
            getLoaderManager().initLoader(0, null, this);
            // The client is the app-wide XianXingApp.mLocationClient, so these options apply to it
            // everywhere. They are set before requestLocation runs.
            mLocationClient = XianXingApp.mLocationClient;
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式为低功耗
            option.setCoorType("bd09ll");// 设置返回的定位结果坐标系为bd09ll
            option.setIsNeedAddress(true);// 需要地址信息
            option.setNeedDeviceDirect(true);// 需要设备方向结果
            mLocationClient.setLocOption(option);
            requestLocation();
            // Cached topics are shown at once. getTopic then fetches fresh ones whether or not the
            // cache had any.
            TopicList t = (TopicList) mCache.getAsObject(TOPICLIST_KEY);
            if (t != null) {
                toplist = t;
                setTopicView();
            }
            getTopic();

        }
    }

    /**
     * Collects each topic's banner for the pager and starts auto-scroll. With no topics it stops
     * scrolling and hides the whole banner area. It does nothing once the fragment is detached,
     * since responses can arrive late.
     */
    private void setTopicView() {
        if (isAdded()) {
            if (toplist != null && toplist.data != null && toplist.data.size() > 0) {
                List<String> list = new ArrayList<String>();
                for (Topic topic : toplist.data) {
                    list.add(topic.banner);
                }
                mTopivLayout.setVisibility(View.VISIBLE);
                flashPicAdapter.add(list, false);
                mIndicatorDefault.setViewPager(mTopicViewpager);
                mTopicViewpager.startAutoScroll();
            } else {
                mTopicViewpager.stopAutoScroll();
                mTopivLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pairs names and values by index, so each value array must be at least as long as its name
     * array.
     */
    private void initMenu() {
        String[] time_name = getResources().getStringArray(R.array.exercise_list_time_name);
        String[] time_value = getResources().getStringArray(R.array.exercise_list_time_value);
        String[] mode_name = getResources().getStringArray(R.array.exercise_list_mode_name);
        String[] mode_value = getResources().getStringArray(R.array.exercise_list_mode_value);
        for (int i = 0; i < time_name.length; i++) {
            mTime.add(new MyPopupListMenu.Menu(time_name[i], time_value[i]));
        }
        for (int i = 0; i < mode_name.length; i++) {
            mMode.add(new MyPopupListMenu.Menu(mode_name[i], mode_value[i]));
        }
        initCityMenu();
    }

    /**
     * Rebuilds the destination menu from what CityDao holds for the current from-city and puts an
     * entry with an empty value first.
     */
    private void initCityMenu() {
        mCity.clear();
        mCity = cityDao.getCityMenu(XianXingApp.fromcity.name);
        mCity.add(0, new MyPopupListMenu.Menu("全部", ""));
    }

    @OnClick({ R.id.btn_city, R.id.btn_time, R.id.btn_mode })
    public void OnClick(View v) {
        switch (v.getId()) {
        case R.id.btn_city:
            MobclickAgent.onEvent(getActivity(), "s_mmd");
            togglePopupMenu(mBtnCity, mCity, cityStr, cityMenuClickListener);
            break;
        case R.id.btn_time:
            MobclickAgent.onEvent(getActivity(), "s_xc");
            togglePopupMenu(mBtnTime, mTime, timeStr, timeMenuClickListener);
            break;
        case R.id.btn_mode:
            MobclickAgent.onEvent(getActivity(), "s_wf");
            togglePopupMenu(mBtnMode, mMode, modeStr, modeMenuClickListener);
            break;
        }
    }

    /**
     * A tap while any menu is open only closes it, even on a different button. The next tap opens
     * the requested menu, set up with the current value.
     */
    private void togglePopupMenu(View anchor, List<MyPopupListMenu.Menu> menus, String value, MyPopupListMenu.OnMenuClickListener l) {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        } else {
            mPopup.setupMenus(menus, value);
            mPopup.setOnMenuClickListener(l);
            mPopup.show(anchor);
        }
    }

    MyPopupListMenu.OnMenuClickListener cityMenuClickListener = new MyPopupListMenu.OnMenuClickListener() {
        @Override
        public void onMenuClick(int position, MyPopupListMenu.Menu menu) {
            // Nothing happens when the same value is picked again. On first use cityStr is null,
            // so even the empty-valued entry differs ("".equals(null) is false) and triggers a
            // reload.
            if (!menu.value.equals(cityStr)) {
                cityStr = menu.value;
                mTvCity.setText(StringUtils.isnull(cityStr) ? "目的地" : menu.name);
                // Pending requests given this fragment are dropped before loadfirst, so a slow
                // response for the old filter is not handled after the new load starts.
                RequestManager.cancelAll(MainExerciseListFragment.this);
                loadfirst();
            }
        }
    };

    MyPopupListMenu.OnMenuClickListener timeMenuClickListener = new MyPopupListMenu.OnMenuClickListener() {
        @Override
        public void onMenuClick(int position, MyPopupListMenu.Menu menu) {
            // Same rule as the destination menu: only a changed value updates the label and
            // reloads.
            if (!menu.value.equals(timeStr)) {
                timeStr = menu.value;
                mTvTime.setText(StringUtils.isnull(timeStr) ? "行程" : menu.name);
                RequestManager.cancelAll(MainExerciseListFragment.this);
                loadfirst();
            }
        }
    };

    MyPopupListMenu.OnMenuClickListener modeMenuClickListener = new MyPopupListMenu.OnMenuClickListener() {

        @Override
        public void onMenuClick(int position, MyPopupListMenu.Menu menu) {
            // As above; the placeholder label appears when StringUtils.isnull reports modeStr as
            // unset.
            if (!menu.value.equals(modeStr)) {
                modeStr = menu.value;
                mTvMode.setText(StringUtils.isnull(modeStr) ? "玩法" : menu.name);
                RequestManager.cancelAll(MainExerciseListFragment.this);
                loadfirst();
            }
        }
    };

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A size of 1 or less means only the empty-valued entry is there, so the destinations
        // never arrived and are fetched again.
        if (mCity.size() <= 1) {
            getCity();
        }
    }

    @Override
    protected void loaddata() {
        super.loaddata();
        // The second argument is always null here. page and cb come from the base class, and this
        // fragment is the last argument, the same object given to RequestManager.cancelAll.
        XianXingApi.activity_list(XianXingApp.fromcity.name, null, cityStr, timeStr, modeStr, page, cb, this);
    }

    private void getCity() {
        // Errors are ignored. The menu then keeps what CityDao already had, and onRefresh retries
        // while it holds no destinations.
        XianXingApi.region_destination(XianXingApp.fromcity.name, new XianXingRequest.XianXingCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    PagerListWrapper<City> wrapper = (PagerListWrapper<City>) resp.getData();
                    // Stores the destinations under the from-city name, then rebuilds the menu
                    // from CityDao rather than from the response.
                    cityDao.bulkInsertCityMenu(wrapper.data, XianXingApp.fromcity.name);
                    initCityMenu();
                }
            }
        }, this);

    }

    private void getTopic() {
        XianXingApi.topic_list(new XianXingRequest.XianXingCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    PagerListWrapper<Topic> wrapper = (PagerListWrapper<Topic>) resp.getData();
                    // Only data is replaced, so the same TopicList object is shown and then cached
                    // under TOPICLIST_KEY.
                    toplist.data = wrapper.data;
                    setTopicView();
                    mCache.put(TOPICLIST_KEY, toplist);
                }
            }
        }, this);
    }

    @Override
    protected boolean getLoadDataFirst() {
        // The host activity must implement MainInited, or the cast throws. The key "list" tells it
        // which first load is meant.
        return ((MainInited) getActivity()).getfirst("list");// 第一次进入加载数据
    }

    @Override
    protected void setLoadDataFirst(boolean b) {
        ((MainInited) getActivity()).setfirst("list");// 第一次进入加载数据
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.mainexercise, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
        case R.id.action_search:
            startActivity(new Intent(getActivity(), SearchActivity.class));
            handled = true;
            break;
        case R.id.action_qr:
            startActivity(new Intent(getActivity(), CaptureActivity.class));
            handled = true;
            break;
        default:
            handled = super.onOptionsItemSelected(item);
            break;
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing the flag first lets a later onStop stop the location client again, whatever the
        // picker returned.
        if (requestCode == REQUEST_CHANGEFROM) {
            changelocationcity = false;
            if (resultCode == Activity.RESULT_OK) {
                mCityname.setText(XianXingApp.fromcity.name);
                // The cancel comes before resetCityMenu, so the getCity request that resetCityMenu
                // sends is not among those cancelled.
                RequestManager.cancelAll(this);
                resetCityMenu();
                loadfirst();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the location client while the fragment is hidden, unless the city picker is in
        // front.
        stoprequestLocation();
    }

    /**
     * Listen each time, start only once; ask for a fix only if the start succeeded. locationcity is
     * cleared so an earlier city cannot be offered.
     */
    private void requestLocation() {
        mLocationClient.registerLocationListener(this);// 注册监听函数
        if (!mLocationClient.isStarted()) {
            mLocationClient.start(); // 开启定位SDK
        }
        if (mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
        locationcity = null;
    }

    /**
     * Always unregisters this listener. It stops the client only when not called while the city
     * picker is open.
     */
    private void stoprequestLocation() {
        mLocationClient.unRegisterLocationListener(this);
        if (!changelocationcity) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The first fix ends location updates for this fragment. A dialog appears only for a
        // non-empty city that differs from the from-city, for example from-city A and located B.
        // Its target request code 1 is what onPositiveButtonClicked checks, and
        // showAllowingStateLoss lets it show even if the fix arrives after state was saved.
        locationcity = bdLocation.getCity();
        stoprequestLocation();
        if (!TextUtils.isEmpty(locationcity) && !locationcity.equals(XianXingApp.fromcity.name)) {
            SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager()).setTargetFragment(this, 1).setTitle("提示")
                    .setMessage("当前定位城市为" + locationcity + "，是否切换到该城市？").setPositiveButtonText("确定").setNegativeButtonText("取消")
                    .showAllowingStateLoss();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
        // Code 1 matches setTargetFragment(this, 1) on the location dialog. The new from-city
        // carries only a name; it is saved through XianXingApp, and then the list reloads as it
        // does for a picker result.
        case 1:
            if (!StringUtils.isnull(locationcity)) {
                City city = new City();
                city.name = locationcity;
                XianXingApp.saveFromcity(city);
                mCityname.setText(XianXingApp.fromcity.name);
                RequestManager.cancelAll(this);
                resetCityMenu();
                loadfirst();
            }
            break;

        default:
            break;
        }
    }

    /**
     * Rebuilds the menu at once from stored data for the new from-city, then fetches fresh
     * destinations. It clears the destination filter to the empty value and restores its
     * placeholder label.
     */
    private void resetCityMenu() {
        initCityMenu();
        getCity();
        cityStr = "";
        mTvCity.setText("目的地");
    }
}
