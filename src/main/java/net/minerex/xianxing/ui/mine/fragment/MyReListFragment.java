/*
 * Lists the user's red envelopes from the database through a RedEnvelopeDao cursor loader. When
 * the loader first delivers, it fetches from the network once and stores the result. Only one page
 * is ever shown: loadnext does nothing, the footer is set to TheEnd, and onFinishRequest is never
 * told that more pages exist. An options menu item opens the screen that explains how to get
 * envelopes.
 */
package net.minerex.xianxing.ui.mine.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.error.VolleyError;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.RedEnvelopeDao;
import net.minerex.xianxing.data.model.RedEnvelope;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.TaskUtils;
import net.minerex.xianxing.support.view.widget.LoadingFooter;
import net.minerex.xianxing.ui.adapter.ReListAdapter;
import net.minerex.xianxing.ui.base.PageListFragment;
import net.minerex.xianxing.ui.mine.GetReActivity;

public class MyReListFragment extends PageListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private RedEnvelopeDao mRedEnvelopeDao;
    /**
     * These fields are declared here, so loaddata and onLoadFinished use these copies; nothing in
     * this class moves page past 1.
     */
    protected int page = 1;
    protected boolean first = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call Android would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRedEnvelopeDao = new RedEnvelopeDao(XianXingApp.getContext());
        // Marks the list as finished up front, because this screen never loads further pages.
        mListView.setState(LoadingFooter.State.TheEnd);
        // Loader id 1 matches the type code 1 that is passed to the DAO on insert and on query.
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    protected void loadfirst() {
        page = 1;
        loaddata();
    }

    /**
     * Left empty so that scrolling to the bottom never requests another page.
     */
    @Override
    protected void loadnext() {
    }

    private void loaddata() {
        if (!mSwipeLayout.isRefreshing() && page == 1) {
            mSwipeLayout.setRefreshing(true);
        }
        // Since page stays at 1, each request asks for the first page and the spinner logic always
        // applies.
        XianXingApi.re_list(page, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (!OnApiException(response) && response.getData() != null) {
                    final PagerListWrapper<RedEnvelope> wrapper = (PagerListWrapper<RedEnvelope>) response.getData();
                    TaskUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                        @Override
                        protected Object doInBackground(Object... params) {
                            // Writes the rows off the main thread under type code 1. With page at
                            // 1, the flag passed is 0.
                            mRedEnvelopeDao.bulkInsert(wrapper.data, getAccountId(), 1, page == 1 ? 0 : 1);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            // Reports success with no further pages, whatever the size of the
                            // response.
                            onFinishRequest(page == 1, false, false);
                        }
                    });
                } else {
                    onFinishRequest(page == 1, true, false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                onFinishRequest(page == 1, true, false);
            }
        }, getActivity());
    }

    @Override
    protected void buildListAdapter() {
        mAdapter = new ReListAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads back the current account's rows under the same type code 1 used by bulkInsert.
        return mRedEnvelopeDao.getCursorLoader(getAccountId(), 1);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((ReListAdapter) mAdapter).swapCursor(data);
        // The network load runs only on the first cursor delivery, not on reloads after inserts.
        if (first) {
            first = false;
            loadfirst();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((ReListAdapter) mAdapter).swapCursor(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the my_re menu items to whatever the superclass put in the menu.
        inflater.inflate(R.menu.my_re, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            // Opens GetReActivity and marks the click as handled.
            case R.id.action_howget:
                startActivity(new Intent(getActivity(), GetReActivity.class));
                consumed = true;
                break;
            default:
                // Any other item falls through to the default handling, which decides whether it
                // is consumed.
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

}
