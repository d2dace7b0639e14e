/*
 * Shows a paged list of exercises drawn from a local store that the network fills. A cursor loader
 * from ExerciseDao feeds the adapter. Its first delivery calls loadfirst, which resets page to 1
 * and calls loaddata. Page responses arrive in cb, which writes the rows through the DAO on a
 * background task so the loader can deliver an updated cursor. cb then reports that the request
 * ended and whether another page may follow. page and savetype are shared by the request callback,
 * the insert and the loader query.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.error.VolleyError;

import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.ExerciseDao;
import net.minerex.xianxing.data.database.ExerciseTable;
import net.minerex.xianxing.data.model.ExerciseSimple;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.TaskUtils;
import net.minerex.xianxing.ui.adapter.ExerciseAdapter;
import net.minerex.xianxing.ui.base.PageListFragment;
import net.minerex.xianxing.ui.exercise.ExerciseActivity;

public class BaseExerciseListFragment extends PageListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Created in onActivityCreated, so it is null before then; onCreateLoader and cb both use it.
     */
    protected ExerciseDao mExerciseDao;
    /**
     * Passed to both the bulk insert and the loader query, so the list shows only rows stored
     * under this type.
     */
    protected int savetype = ExerciseTable.SAVETYPE_NET;

    @Override
    protected void buildListAdapter() {
        mAdapter = new ExerciseAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        ExerciseActivity.start(getActivity(), ((ExerciseAdapter) mAdapter).getExerciseItem(position));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mExerciseDao = new ExerciseDao(XianXingApp.getContext());
    }

    @Override
    protected void loadfirst() {
        page = 1;
        loaddata();
    }

    protected XianXingRequest.XianXingCallback cb = new XianXingRequest.XianXingCallback() {
        @Override
        public void onResponse(ExecResp resp) {
            if (OnApiException(resp) || resp.getData() == null) {
                onFinishRequest(page == 1, true, false);
            } else {
                final PagerListWrapper<ExerciseSimple> wrapper = (PagerListWrapper<ExerciseSimple>) resp.getData();
                // An empty first page shows the empty state, but the background insert and the
                // finish report below still run.
                if (page == 1 && (wrapper.data==null || wrapper.data.size() == 0)) {
                    showEmpty();
                } 
                TaskUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                    @Override
                    protected Object doInBackground(Object... params) {
                        // 0 replaces the first page, 1 appends a further page
                        mExerciseDao.bulkInsert(wrapper.data, getAccountId(), savetype, (page == 1 ? 0 : 1));
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        // A page counts as full at 10 or more items. Page 1 with 10 items reports
                        // more and moves page to 2, while 4 items report no more and leave page at
                        // 1.
                        onFinishRequest(page == 1, false, wrapper.data != null && wrapper.data.size() >= 10);
                        if (wrapper.data != null && wrapper.data.size() >= 10) {
                            page++;
                        }
                    }
                });
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            onNetworkError();
            onFinishRequest(page == 1, true, false);
        }
    };

    protected void showEmpty() {
    }

    protected void loaddata() {
        // Only a first-page load turns the spinner on, and only if a pull gesture has not already
        // started it.
        if (!mSwipeLayout.isRefreshing() && page == 1) {
            mSwipeLayout.setRefreshing(true);
        }
    }

    @Override
    protected void loadnext() {
        loaddata();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return mExerciseDao.getCursorLoader(getAccountId(), savetype);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((ExerciseAdapter) mAdapter).changeCursor(data);
        // Cached rows show first. Only the first cursor delivery triggers the network load; later
        // deliveries just swap the cursor.
        if (getLoadDataFirst()) {
            setLoadDataFirst(false);
            loadfirst();
        }
        showEmptyifNeed();
    }

    protected boolean getLoadDataFirst() {
        return first;
    }

    protected void setLoadDataFirst(boolean b) {
        this.first = b;
    }

    /**
     * Drops the cursor so the adapter keeps no reference to a reset loader's data.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((ExerciseAdapter) mAdapter).changeCursor(null);
    }
}
