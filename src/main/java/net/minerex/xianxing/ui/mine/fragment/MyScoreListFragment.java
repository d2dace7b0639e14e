/*
 * Lists the user's score entries from a ScoreDao cursor loader and lets the user submit ratings
 * from the rows. Loading works like a paged feed. The first cursor delivery starts loadfirst, each
 * page is written to the DAO on a background task, and page moves forward only after a page of at
 * least 10 items. The fragment is also the adapter's OnScoreChangeListener. A submitted rating is
 * sent to the server, and on success the averaged score and status are written back through the
 * DAO.
 */
package net.minerex.xianxing.ui.mine.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.error.VolleyError;
import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.ScoreDao;
import net.minerex.xianxing.data.model.Score;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.TaskUtils;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.ui.adapter.ScoreAdapter;
import net.minerex.xianxing.ui.base.PageListFragment;

public class MyScoreListFragment extends PageListFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        ScoreAdapter.OnScoreChangeListener {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mScoreDao = new ScoreDao(XianXingApp.getContext());
        ((ScoreAdapter) mAdapter).setOnScoreChangeListener(this);
        // Loader id 0. The cursor is filtered by account only, because ScoreDao takes no type
        // code.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {

    }

    private ScoreDao mScoreDao;

    @Override
    protected void buildListAdapter() {
        mAdapter = new ScoreAdapter(getActivity(), null);
    }

    @Override
    protected void loadfirst() {
        page = 1;
        loaddata();
    }

    @Override
    protected void loadnext() {
        loaddata();
    }

    private void loaddata() {
        if (!mSwipeLayout.isRefreshing() && page == 1) {
            mSwipeLayout.setRefreshing(true);
        }
        XianXingApi.score_list(page, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (!OnApiException(response) && response.getData() != null) {
                    final PagerListWrapper<Score> wrapper = (PagerListWrapper<Score>) response.getData();
                    TaskUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                        @Override
                        protected Object doInBackground(Object... params) {
                            // Runs off the main thread. The last argument is 0 for the first page
                            // and 1 for any later page.
                            mScoreDao.bulkInsert(wrapper.data, getAccountId(), page == 1 ? 0 : 1);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            // Ten or more items mean more may follow. For example, 12 items on
                            // page 2 reports more and moves page to 3, and 4 items stops paging.
                            onFinishRequest(page == 1, false, wrapper.data != null && wrapper.data.size() >= 10);
                            if (wrapper.data != null && wrapper.data.size() >= 10) {
                                page++;
                            }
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
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the current account's rows; the list refreshes from this cursor, not from the
        // network response.
        return mScoreDao.getCursorLoader(getAccountId());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((ScoreAdapter) mAdapter).swapCursor(data);
        // Only the first delivery starts a network load, which prevents a loop when inserts reload
        // the cursor.
        if (first) {
            first = false;
            loadfirst();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((ScoreAdapter) mAdapter).swapCursor(null);
    }

    /**
     * Holds the score submitted last. Each response callback updates the score it was sent with.
     */
    private Score currentScore;

    @Override
    public void onScoreChanged(final Score score) {
        // A null score means nothing was rated: a short toast is shown and no request is sent.
        if (score == null) {
            ToastUtils.showShort("请评分");
        } else {
            // The field is only written here. The callback below works on the captured score
            // parameter.
            currentScore = score;
            // Logs a MobclickAgent analytics event before the request is sent.
            MobclickAgent.onEvent(getActivity(), "w_dftj");
            // Both sub-scores go to the server as strings, together with the row id.
            XianXingApi.score_new(score.id, String.valueOf(score.descriptionScore), String.valueOf(score.serviceScore),
                    new XianXingRequest.XianXingCallback() {
                        @Override
                        public void onResponse(ExecResp response) {
                            if (!OnApiException(response)) {
                                // The stored score is the mean of the two sub-scores as a float
                                // string; for example, 4 and 5 give "4.5", and 4 and 4 give "4.0".
                                score.score = String.valueOf((score.descriptionScore + score.serviceScore) / 2.0f);
                                score.status = "1";
                                // The score object is changed in memory and persisted only when
                                // the API reports no error.
                                mScoreDao.updateScore(getAccountId(), score);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure leaves both the score object and the database
                            // unchanged.
                            onNetworkError();
                        }
                    }, getActivity());
        }
    }

}
