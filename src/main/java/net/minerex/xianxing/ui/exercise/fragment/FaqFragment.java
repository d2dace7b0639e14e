/*
 * Lists the FAQ entries of one exercise, showing rows cached through FaqDao and refreshing them
 * page by page from the server. onActivityCreated reads the exercise id from the parent
 * ExerciseInited and starts a cursor loader over FaqDao, whose cursor the adapter displays. The
 * first time the parent flags the "faq" key, the loader callback starts loadfirst. Each fetched
 * page is written to FaqDao on a background task. The floating button opens an edit dialog whose
 * text is posted as a new question and, on success, stored through FaqDao.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.melnykov.fab.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.FaqDao;
import net.minerex.xianxing.data.model.Exercise;
import net.minerex.xianxing.data.model.Faq;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.DeviceUtil;
import net.minerex.xianxing.support.util.TaskUtils;
import net.minerex.xianxing.support.util.TimeUtils;
import net.minerex.xianxing.support.view.dragtoplayout.AttachUtil;
import net.minerex.xianxing.ui.adapter.FaqAdapter;
import net.minerex.xianxing.ui.base.PageListFragment;
import net.minerex.xianxing.ui.dialog.FaqEditDialogFragment;
import net.minerex.xianxing.ui.exercise.ExerciseInited;

import org.simple.eventbus.EventBus;

public class FaqFragment extends PageListFragment implements LoaderManager
        .LoaderCallbacks<Cursor>, FaqEditDialogFragment.OnFaqEditListener
{


    /**
     * Parent fragment cast in onActivityCreated; it also answers and records the one-time "faq"
     * load flag.
     */
    ExerciseInited mExerciseInited;

    private FaqDao faqDao;
    /**
     * Stays empty when the parent has no exercise, and is then sent as-is to the loader and the
     * API calls.
     */
    private String activityid = "";

    @InjectView(R.id.fab)
    FloatingActionButton mFab;
    FaqEditDialogFragment mFaqEditDialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);

        // Derives a darker shade of the primary colour for the button's pressed and ripple states.
        int color = DeviceUtil.darkenColor(getResources().getColor(R.color.primary_color));
        mFab.setColorPressed(color);
        mFab.setColorRipple(color);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // 设置顶部滑动线性布局的触摸判定的adpterview
        mSwipeLayout.setEnabled(false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem
                    , int visibleItemCount, int totalItemCount)
            {
                // Fires on every onScroll call, not only on state changes, so "dtl_touch"
                // subscribers always get the latest attach state.
                EventBus.getDefault().post(
                        AttachUtil.isAdapterViewAttach(view), "dtl_touch");
            }
        });


    }

    @Override
    protected int getLayout()
    {
        return R.layout.fragment_list_fab;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        faqDao = new FaqDao(getActivity().getApplicationContext());
        mExerciseInited = (ExerciseInited) getParentFragment();

        Exercise exercise = mExerciseInited.getExercise();
        if (exercise != null)
        {
            activityid = exercise.id;
        }

        // Must run after activityid is set, because onCreateLoader builds its query from it.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id)
    {

    }

    @Override
    protected void buildListAdapter()
    {
        mAdapter = new FaqAdapter(getActivity(),
                null);
    }

    @Override
    protected void loadfirst()
    {
        // Resets paging so the response is handled as the first page and the counter restarts.
        page = 1;
        loaddata();
    }

    @Override
    protected void loadnext()
    {
        loaddata();
    }

    private void loaddata()
    {
        // page is advanced only after the rows are stored, so loadnext repeats a page whose fetch
        // failed or came back short.
        XianXingApi.activity_faq(activityid, page, new XianXingRequest.XianXingCallback()
        {
            @Override
            public void onResponse(ExecResp resp)
            {
                if (!OnApiException(resp) && resp.getData() != null)
                {
                    final PagerListWrapper<Faq> wrapper =
                            (PagerListWrapper<Faq>) resp
                                    .getData();
                    TaskUtils.executeAsyncTask(
                            new AsyncTask<Object, Object, Object>()
                            {
                                @Override
                                protected Object doInBackground(Object... params)
                                {
                                    // Runs off the main thread; the last argument is 0 for the
                                    // first page and 1 for any later page.
                                    faqDao.bulkInsert(wrapper.data, activityid,
                                            page == 1 ? 0 : 1);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Object o)
                                {
                                    super.onPostExecute(o);
                                    // A page of 10 or more rows counts as full. For example, page
                                    // 1 with 10 rows passes true last and moves page to 2, while 7
                                    // rows passes false and leaves page at 1.
                                    onFinishRequest(page == 1, false,
                                            wrapper.data != null && wrapper.data.size() >= 10);
                                    if (wrapper.data != null && wrapper.data.size() >= 10)
                                    {
                                        page++;
                                    }

                                }
                            }
                    );
                } else
                {
                    // An API error or empty data finishes with true second and false third, the
                    // same as the network error path below.
                    onFinishRequest(page == 1, true
                            , false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                onNetworkError();
                onFinishRequest(page == 1, true, false);
            }
        }, getActivity());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        return faqDao.getCursorLoader(activityid);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        ((FaqAdapter) mAdapter).swapCursor(data);
        // Only when the parent's getfirst("faq") is true, setfirst is called and then loadfirst,
        // so the fetch starts after the cached rows have been swapped in.
        if (mExerciseInited.getfirst("faq"))
        {
            mExerciseInited.setfirst("faq");
            loadfirst();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        ((FaqAdapter) mAdapter).swapCursor(null);
    }

    @OnClick(R.id.fab)
    public void addFaq()
    {
        showdialog();
    }

    private void showdialog()
    {
        // Keeps one dialog instance across taps; the listener is set again each time so it points
        // at this fragment.
        if (mFaqEditDialogFragment == null)
        {
            mFaqEditDialogFragment = new FaqEditDialogFragment();
        }
        mFaqEditDialogFragment.setOnFaqEditListener(this);
        mFaqEditDialogFragment.show(getFragmentManager(),
                FaqEditDialogFragment.class.getSimpleName());
    }

    @Override
    public void onEdited(final String content)
    {
        // Null or empty text is dropped with no analytics event and no request.
        if (!TextUtils.isEmpty(content))
        {
            MobclickAgent.onEvent(getActivity(),"h_tw");
            doActivityAsk(content);
        }
    }

    private void doActivityAsk(final String content)
    {
        XianXingApi.activity_ask(activityid, content, new XianXingRequest.XianXingCallback()
        {
            @Override
            public void onResponse(ExecResp resp)
            {
                if (!OnApiException(resp))
                {
                    if (resp.getData() != null)
                    {
                        Faq faq = (Faq) resp.getData();
                        // Content, time and username are filled on the client from the submitted
                        // text, the current clock and the signed-in account before the row is
                        // stored. XianXingApp.account.user must be non-null here.
                        faq.content = content;
                        faq.time = TimeUtils.getCurrentTimeInString();
                        faq.username = XianXingApp.account.user.username;
                        faqDao.insert(faq, activityid);

                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // A network failure only reports the error; nothing is written locally.
                onNetworkError();
            }
        }, this);
    }


}
