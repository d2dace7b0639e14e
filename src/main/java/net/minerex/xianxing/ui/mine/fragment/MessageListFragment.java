/*
 * Shows one type of the user's messages, either comments or notices, picked by the "type"
 * argument. The list is fed from the database. The MessageDao cursor loader drives the adapter,
 * and network pages are written into that DAO rather than handed to the adapter directly. The
 * first time the loader delivers, a refresh is started. loaddata fetches a page, writes it to the
 * DAO on a background task, and then reports to PageListFragment through onFinishRequest. The page
 * counter moves forward only after a full page of at least 10 items.
 */
package net.minerex.xianxing.ui.mine.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.error.VolleyError;

import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.MessageDao;
import net.minerex.xianxing.data.model.Message;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.support.util.TaskUtils;
import net.minerex.xianxing.ui.adapter.CommentMessageAdapter;
import net.minerex.xianxing.ui.adapter.MessageAdapter;
import net.minerex.xianxing.ui.base.PageListFragment;
import net.minerex.xianxing.ui.exercise.ExerciseActivity;
import net.minerex.xianxing.ui.web.UrlHandler;

public class MessageListFragment extends PageListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Callers must put a "type" string in args; onCreateView reads it with getArguments() and
     * would fail if args were null.
     */
    public static MessageListFragment newinstance(Bundle args) {
        MessageListFragment mf = new MessageListFragment();
        mf.setArguments(args);
        return mf;
    }

    /**
     * Stays COMMENT when the argument is missing, because onCreateView then finishes the activity
     * without changing it.
     */
    private Message.Messagetype messagetype = Message.Messagetype.COMMENT;
    private MessageDao mMessageDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        String sType = getArguments().getString("type");
        // When StringUtils.isnull flags the type, the host activity is finished but the inflated
        // view is still returned.
        if (StringUtils.isnull(sType)) {
            getActivity().finish();
            return view;
        }
        // The string must match an enum constant name exactly, case included; any other value
        // makes valueOf throw IllegalArgumentException.
        messagetype = Message.Messagetype.valueOf(sType);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActionBar().setDisplayShowCustomEnabled(false);
        // The DAO is created before initLoader because onCreateLoader reads mMessageDao.
        mMessageDao = new MessageDao(XianXingApp.getContext());
        // The loader id is ordinal plus one, the same number used as the type code in bulkInsert
        // and getCursorLoader.
        getLoaderManager().initLoader(messagetype.ordinal() + 1, null, this);
    }

    @Override
    protected void buildListAdapter() {
        // The adapter class picked here must match the casts in listViewItemClick, onLoadFinished
        // and onLoaderReset, which switch on the same messagetype.
        switch (messagetype) {
            case COMMENT:
                mAdapter = new CommentMessageAdapter(getActivity(), null);
                break;
            case NOTICE:
                mAdapter = new MessageAdapter(getActivity(), null);
                break;
        }
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        Message message = null;
        switch (messagetype) {
            case COMMENT:
                // A comment row opens the exercise screen for its activity_id.
                message = ((CommentMessageAdapter) mAdapter).getMessageItem(position);
                ExerciseActivity.start(getActivity(), message.activity_id);
                break;
            case NOTICE:
                message = ((MessageAdapter) mAdapter).getMessageItem(position);
                // A notice row passes its title and message text to UrlHandler, which decides what
                // screen to open.
                UrlHandler.startActivityByUrl(getActivity(), message.title, message.message);
                break;
        }
    }

    @Override
    protected void loadfirst() {
        // Resets paging so that loaddata takes its page-one branches: the spinner, the count reset
        // and the 0 flag for bulkInsert.
        page = 1;
        loaddata();
    }

    @Override
    protected void loadnext() {
        // Uses whatever page the last full response advanced to; page is not incremented here.
        loaddata();
    }

    private void loaddata() {
        // The spinner is shown only for the first page, and only if it is not already showing, so
        // loading more does not flash it.
        if (!mSwipeLayout.isRefreshing() && page == 1) {
            mSwipeLayout.setRefreshing(true);
        }
        // The server gets the enum name in lower case, for example NOTICE becomes "notice".
        XianXingApi.message_list(page, messagetype.name().toLowerCase(), new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (!OnApiException(response) && response.getData() != null) {
                    final PagerListWrapper<Message> wrapper = (PagerListWrapper<Message>) response.getData();
                    if (page == 1) {
                        // A successful first-page load clears the stored count for this message
                        // type before the rows are inserted.
                        mMessageDao.resetTypeMessageNum(getAccountId(), messagetype.name().toLowerCase());
                    }
                    TaskUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                        @Override
                        protected Object doInBackground(Object... params) {
                            // Runs off the main thread. The last argument is 0 for the first page
                            // and 1 for later pages.
                            mMessageDao.bulkInsert(wrapper.data, getAccountId(), messagetype.ordinal() + 1, page == 1 ? 0 : 1);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            // A page of 10 or more items signals that more may follow; for
                            // example, 10 items on page 1 reports more and moves page to 2, while
                            // 7 items reports none and leaves page at 1.
                            onFinishRequest(page == 1, false, wrapper.data != null && wrapper.data.size() >= 10);
                            if (wrapper.data != null && wrapper.data.size() >= 10) {
                                page++;
                            }
                        }
                    });
                } else {
                    // An API error or empty data ends the request with the failure flag set and no
                    // further pages.
                    onFinishRequest(page == 1, true, false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                // Network failures report to the user first, then end the request the same way as
                // an API error.
                onFinishRequest(page == 1, true, false);
            }
        }, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries rows for the current account and for the same ordinal-plus-one type code used
        // when inserting.
        return mMessageDao.getCursorLoader(getAccountId(), messagetype.ordinal() + 1);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (messagetype) {
            case COMMENT:
                ((CommentMessageAdapter) mAdapter).swapCursor(data);
                break;
            case NOTICE:
                ((MessageAdapter) mAdapter).swapCursor(data);
                break;
        }
        // Only the first cursor delivery triggers a network refresh, so later reloads caused by
        // inserts do not start new requests.
        if (first) {
            first = false;
            mSwipeLayout.setRefreshing(true);
            loadfirst();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Swapping in null drops the adapter's reference to the cursor the loader is releasing.
        switch (messagetype) {
            case COMMENT:
                ((CommentMessageAdapter) mAdapter).swapCursor(null);
                break;
            case NOTICE:
                ((MessageAdapter) mAdapter).swapCursor(null);
                break;
        }
    }

}
