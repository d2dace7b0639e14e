/*
 * Base fragment for paged lists inside a SwipeRefreshLayout. onCreateView finds the refresh
 * layout, the PageListView and the empty view, wires pull-to-refresh to loadfirst and the list's
 * load-next signal to loadnext, and filters item clicks down to adapter rows. onActivityCreated
 * asks the subclass to build mAdapter and attaches it to the list. Subclasses report the end of
 * each request through onFinishRequest, which stops the refresh spinner for the first page and
 * sets the footer state, and they may call showEmptyifNeed.
 */
package net.minerex.xianxing.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.widget.LoadingFooter;
import net.minerex.xianxing.support.view.widget.PageListView;

/**
 * 分页列表Fragment基类：下拉刷新加载第一页，滑到底部加载下一页
 */
public abstract class PageListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected PageListView mListView;
    protected SwipeRefreshLayout mSwipeLayout;
    protected View mEmptyView;
    protected BaseAdapter mAdapter;
    /**
     * Page counter for subclasses, starting at 1.
     */
    protected int page = 1;
    /**
     * 第一次加载前为true，由子类清除
     */
    protected boolean first = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mListView = (PageListView) view.findViewById(R.id.listview);
        mEmptyView = view.findViewById(R.id.empty);
        mSwipeLayout.setColorSchemeResources(R.color.primary_color);
        mSwipeLayout.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 去掉列表头，底部的加载状态不响应
                position -= mListView.getHeaderViewsCount();
                // The bounds check drops the footer, whose position lands at the adapter count;
                // with 10 rows, position 10 is ignored.
                if (position >= 0 && position < mAdapter.getCount()) {
                    listViewItemClick(parent, view, position, id);
                }
            }
        });
        mListView.setOnLoadNextListener(new PageListView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                // No next-page load starts while a refresh is running.
                if (!mSwipeLayout.isRefreshing()) {
                    // Leaving Idle first stops the list from signalling again before the request
                    // ends.
                    mListView.setState(LoadingFooter.State.Loading);
                    loadnext();
                }
            }
        });
        return view;
    }

    /**
     * 子类在onCreateView里确定类型后才能建adapter，所以在这里设置
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // buildListAdapter must assign mAdapter, because setAdapter and the click and empty checks
        // use it.
        buildListAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * @return 布局，需含swipe_container、listview和empty
     */
    protected int getLayout() {
        return R.layout.pagelist_layout;
    }

    protected abstract void buildListAdapter();

    protected abstract void listViewItemClick(AdapterView parent, View view, int position, long id);

    protected abstract void loadfirst();

    protected abstract void loadnext();

    @Override
    public void onRefresh() {
        // Triggered by pull-to-refresh.
        loadfirst();
    }

    /**
     * 请求结束：停止刷新，设置底部状态
     */
    protected void onFinishRequest(boolean isFirstPage, boolean error, boolean hasMore) {
        if (isFirstPage) {
            mSwipeLayout.setRefreshing(false);
        }
        // Idle only on success with more pages to load; an error with more pages still gives
        // TheEnd, since the footer has no error state, and that stops further automatic loads.
        mListView.setState(!error && hasMore ? LoadingFooter.State.Idle : LoadingFooter.State.TheEnd);
    }

    protected void showEmptyifNeed() {
        showEmptyifNeed(true);
    }

    /**
     * @param show 是否允许显示空提示
     */
    protected void showEmptyifNeed(boolean show) {
        // The empty view stays hidden whenever show is false, regardless of the count.
        mEmptyView.setVisibility(show && mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
