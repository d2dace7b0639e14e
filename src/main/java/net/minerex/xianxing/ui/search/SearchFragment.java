/*
 * Searches activities by name within the current starting city and shows the results from the
 * local database through a cursor loader. onActivityCreated puts a SearchView into the action bar
 * as a custom view, deletes stored rows of the search type and starts loader 0. Submitting a query
 * calls search, which requests page 1 only when the submitted text differs from the last keyword
 * and is not empty. Requests go through activity_list with the inherited page counter and callback
 * cb. When the loader finishes, its cursor replaces the adapter's cursor.
 */
package net.minerex.xianxing.ui.search;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.RequestManager;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.ExerciseDao;
import net.minerex.xianxing.data.database.ExerciseTable;
import net.minerex.xianxing.ui.adapter.ExerciseAdapter;
import net.minerex.xianxing.ui.exercise.fragment.BaseExerciseListFragment;

/**
 * 项目名称：searchfragment
 */

public class SearchFragment extends BaseExerciseListFragment {
    ActionBar mActionBar;
    InputMethodManager inputMethodManager;
    SearchView searchView;
    /**
     * Last submitted keyword, which is what requests send; it changes only in search.
     */
    private String keyword = "";
    private ExerciseDao exerciseDao;
    /**
     * Text as currently typed, copied into keyword only on submit.
     */
    private String newkeyword = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActionBar = getActionBar();
        // Used by hideSoftInput; that method does nothing while this is null.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Title, logo and home icon are hidden so the custom search view takes the bar, with the
        // up arrow kept.
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        View customActionBarView = getLayoutInflater(savedInstanceState).inflate(R.layout.search_title,
                null);

        View btn = customActionBarView.findViewById(R.id.search_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        searchView = (SearchView) customActionBarView.findViewById(R.id.search_view);
        // Starts expanded so the text box is visible at once.
        searchView.setIconified(false);
        // Returning true marks the close as handled, so SearchView does not run its default
        // clear-and-collapse.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return true;
            }
        });
        // The hint is rendered white through an HTML font tag.
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>活动名称</font>"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search();
                hideSoftInput();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Pull-to-refresh is allowed only while there is text to search. Returning false
                // lets SearchView keep its default handling.
                newkeyword = newText;
                if (TextUtils.isEmpty(newText))
                    mSwipeLayout.setEnabled(false);
                else
                    mSwipeLayout.setEnabled(true);
                return false;
            }
        });
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(customActionBarView, params);
        // SAVETYPE_SEARCH marks the stored search rows. Deleting them before loader 0 starts keeps results
        // from an earlier search off the screen. The loader then reads rows for this account and
        // type.
        savetype = ExerciseTable.SAVETYPE_SEARCH;
        mExerciseDao.deleteBytype(savetype);
        getLoaderManager().initLoader(0, null, this);

    }

    private void search() {
        // Example: submitting "abc" twice sends one request, because the second time it equals
        // keyword. Submitting empty text stores "" but sends nothing.
        if (!newkeyword.equals(keyword)) {
            keyword = newkeyword;
            if (!TextUtils.isEmpty(keyword)) {
                // Pending requests tagged with this fragment are cancelled before the new search
                // starts.
                RequestManager.cancelAll(this);
                mSwipeLayout.setRefreshing(true);
                // Analytics event counted once per search that is actually sent.
                MobclickAgent.onEvent(getActivity(), "s_ss");
                loadfirst();
            }
        }

    }

    @Override
    protected void loadfirst() {
        // A new keyword always restarts from page 1. loadnext sends page as it stands, so
        // advancing it is left to the inherited code.
        page = 1;
        doSearchExercise();
    }

    @Override
    protected void loadnext() {
        doSearchExercise();
    }

    // 搜索活动方法
    private void doSearchExercise() {
        // The city name comes from the app-wide fromcity; the three remaining filters are passed
        // as null.
        XianXingApi.activity_list(XianXingApp.fromcity.name, keyword, null, null, null, page, cb, getActivity());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries rows for the current account and savetype, the same type cleared in
        // onActivityCreated.
        return mExerciseDao.getCursorLoader(getAccountId(), savetype);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((ExerciseAdapter) mAdapter).changeCursor(data);
        // The empty view may show only once a keyword exists, so the screen is not reported empty
        // before any search.
        showEmptyifNeed(!TextUtils.isEmpty(keyword));
    }

    private void hideSoftInput() {
        if (inputMethodManager != null) {
            // The keyboard is hidden only if some view has focus; the search box then also loses
            // focus.
            View v = getActivity().getCurrentFocus();
            if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchView.clearFocus();
            }
        }
    }
}
