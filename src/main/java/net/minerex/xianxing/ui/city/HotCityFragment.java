/*
 * Lets the user pick a departure city from a hot-city list, or from the city found by the Baidu
 * location client in the list header. A cursor loader reads the hot cities from CityDao. Its first
 * result starts a network fetch, and the fetch bulk-inserts the cities under the same save type
 * the loader queries. Location starts in onActivityCreated and stops after one fix, on onStop, or
 * until refresh is tapped. Either way of picking saves the city as the from-city only if its name
 * differs, sets RESULT_OK in that case, and always finishes the activity.
 */
package net.minerex.xianxing.ui.city;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.CityDao;
import net.minerex.xianxing.data.database.CityTable;
import net.minerex.xianxing.data.model.City;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.support.view.material.widget.CircularProgress;
import net.minerex.xianxing.support.view.widget.LoadingFooter;
import net.minerex.xianxing.ui.adapter.HotCityAdapter;
import net.minerex.xianxing.ui.base.PageListFragment;

public class HotCityFragment extends PageListFragment implements LoaderManager.LoaderCallbacks<Cursor>, BDLocationListener, View.OnClickListener {

    private CityDao cityDao;
    LocationClient mLocationClient;
    /**
     * Null while a fix is pending. After a fix it holds the city name, which may be empty.
     */
    String locationcity;
    TextView mLocationName;
    CircularProgress mLocationProgress;
    ImageView mLocationRefresh;
    RelativeLayout mLocationLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        final View header = inflater.inflate(R.layout.hot_city_list_header, null);
        header.findViewById(R.id.location_refresh).setOnClickListener(this);
        header.findViewById(R.id.location_layout).setOnClickListener(this);
        mLocationName = (TextView) header.findViewById(R.id.location_name);
        mLocationProgress = (CircularProgress) header.findViewById(R.id.location_progress);
        mLocationRefresh = (ImageView) header.findViewById(R.id.location_refresh);
        mLocationLayout = (RelativeLayout) header.findViewById(R.id.location_layout);
        mListView.addHeaderView(header);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The footer is set to its end state at once because the hot-city list has no further
        // pages; loadnext does nothing.
        mListView.setState(LoadingFooter.State.TheEnd);
        cityDao = new CityDao(XianXingApp.getContext());
        // The id is unused; onCreateLoader always builds the hot-city loader.
        getLoaderManager().initLoader(0, null, this);

        // The client is shared app-wide, so these options replace whatever was set on it before.
        // Address data is requested because onReceiveLocation reads the city from the fix.
        mLocationClient = XianXingApp.mLocationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        // Relies on the header views from onCreateView, which runs before onActivityCreated.
        requestLocation();
    }

    @Override
    protected void buildListAdapter() {
        mAdapter = new HotCityAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView l, View v, int position, long id) {
        City city = ((HotCityAdapter) mAdapter).getCityItem(position);
        if (city != null && !StringUtils.isnull(city.name)) {
            // Assumes XianXingApp.fromcity is non-null. A row with the same name as the current
            // from-city finishes without a result, so the caller sees no change.
            if (!city.name.equals(XianXingApp.fromcity.name)) {
                XianXingApp.saveFromcity(city);
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
        getActivity().finish();
    }

    @Override
    protected void loadfirst() {
        XianXingApi.region_hotcity(new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The payload is cast unchecked to a city list wrapper; a failed response stores
                // nothing.
                if (!OnApiException(resp) && resp.getData() != null) {
                    PagerListWrapper<City> wrapper = (PagerListWrapper<City>) resp.getData();
                    // Hot cities are stored under the same type that onCreateLoader reads.
                    cityDao.bulkInsert(wrapper.data, CityTable.SAVETYPE_HOTCITY);
                }
                // The refresh spinner is cleared on success, on API failure and on network error
                // alike.
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                mSwipeLayout.setRefreshing(false);
            }
        }, getActivity());
    }

    @Override
    protected void loadnext() {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The loader id is ignored and hot cities are always read.
        return cityDao.getCursorLoader(CityTable.SAVETYPE_HOTCITY);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((HotCityAdapter) mAdapter).swapCursor(data);
        // first comes from PageListFragment. Only the first cursor starts the network fetch; later
        // cursors just replace the adapter's data.
        if (first) {
            first = false;
            mSwipeLayout.setRefreshing(true);
            loadfirst();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((HotCityAdapter) mAdapter).swapCursor(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location is not resumed when the screen returns; only the refresh button starts it
        // again.
        stoprequestLocation();
    }

    private void requestLocation() {
        // Registers and starts only a stopped client, then asks for a fix only if the client
        // reports it is running. It also clears the last city and shows the spinner in place of
        // the refresh icon.
        if (!mLocationClient.isStarted()) {
            mLocationClient.registerLocationListener(this);
            mLocationClient.start();
        }
        if (mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
        locationcity = null;
        mLocationName.setText(R.string.location_now);
        mLocationRefresh.setVisibility(View.GONE);
        mLocationProgress.setVisibility(View.VISIBLE);
    }

    private void stoprequestLocation() {
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Handles a single fix, showing the city or an error text, then stops the client. A later
        // tap on refresh is needed for a new fix.
        locationcity = bdLocation.getCity();
        if (!TextUtils.isEmpty(locationcity)) {
            mLocationName.setText(locationcity);
        } else {
            mLocationName.setText(R.string.location_error);
        }
        mLocationRefresh.setVisibility(View.VISIBLE);
        mLocationProgress.setVisibility(View.GONE);
        stoprequestLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_refresh:
                requestLocation();
                break;
            case R.id.location_layout:
                // For example, if the fix gives the same name as the current from-city, nothing is
                // saved and no result is set. Otherwise a new City carrying only that name is
                // saved.
                if (!StringUtils.isnull(locationcity)) {
                    if (!locationcity.equals(XianXingApp.fromcity.name)) {
                        City city = new City();
                        city.name = locationcity;
                        XianXingApp.saveFromcity(city);
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                }
                getActivity().finish();
                break;
        }
    }
}
