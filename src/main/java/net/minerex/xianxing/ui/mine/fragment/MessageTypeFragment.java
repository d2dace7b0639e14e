/*
 * Lists message groups from the local database through a cursor loader built for the account id
 * and SAVETYPE_TYPE. The loader's first delivery starts the refresh spinner and calls loadfirst.
 * loadfirst requests message_group, writes the returned groups to the database on a background
 * task, and only then reports the request finished to the base class. There is a single page, so
 * loadnext does nothing.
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

import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.MessageDao;
import net.minerex.xianxing.data.database.MessageTable;
import net.minerex.xianxing.data.model.Message;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.TaskUtils;
import net.minerex.xianxing.ui.adapter.MessageTypeAdapter;
import net.minerex.xianxing.ui.base.PageListFragment;
import net.minerex.xianxing.ui.mine.MessageListActivity;

/**
 * 消息分组：本地 savetype 0 的分组行，由 message_group 刷新；点一行打开该类型的消息列表
 */
public class MessageTypeFragment extends PageListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private MessageDao mMessageDao;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The DAO must exist before initLoader, which may call onCreateLoader at once, and that
        // method uses it.
        mMessageDao = new MessageDao(XianXingApp.getContext());
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void buildListAdapter() {
        // Starts with no cursor; rows appear when the loader delivers one.
        mAdapter = new MessageTypeAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        Message message = ((MessageTypeAdapter) mAdapter).getMessageItem(position);
        if (message != null && message.type != null) {
            // The type is upper-cased before being passed on, so "abc" becomes "ABC"; a row
            // without a message or a type does nothing.
            MessageListActivity.start(getActivity(), message.type.toUpperCase());
        }
    }

    @Override
    protected void loadfirst() {
        XianXingApi.message_group(new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (!OnApiException(response) && response.getData() != null) {
                    // Unchecked cast: the response data is taken to be a page wrapper of Message
                    // objects.
                    final PagerListWrapper<Message> wrapper = (PagerListWrapper<Message>) response.getData();
                    TaskUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                        @Override
                        protected Object doInBackground(Object... params) {
                            // Inserted off the main thread; onFinishRequest runs only in
                            // onPostExecute, after the insert has finished.
                            mMessageDao.bulkInsert(wrapper.data, getAccountId(), MessageTable.SAVETYPE_TYPE, 0);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            onFinishRequest(true, false, false);
                        }
                    });
                } else {
                    // API error or null data. The second argument is true here and on network
                    // failure, and false after a stored result.
                    onFinishRequest(true, true, false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                onFinishRequest(true, true, false);
            }
        }, this);
    }

    @Override
    protected void loadnext() {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows are selected by the current account id and SAVETYPE_TYPE, the same values
        // bulkInsert writes.
        return mMessageDao.getCursorLoader(getAccountId(), MessageTable.SAVETYPE_TYPE);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((MessageTypeAdapter) mAdapter).swapCursor(data);
        // 先显示缓存，再刷新分组
        if (first) {
            // Cleared before loadfirst, so any later cursor delivery only swaps the adapter and
            // does not start another request.
            first = false;
            mSwipeLayout.setRefreshing(true);
            loadfirst();
        }
    }

    /**
     * Takes the cursor out of the adapter when the loader is reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((MessageTypeAdapter) mAdapter).swapCursor(null);
    }
}
