/*
 * ListView that adds a LoadingFooter as an unselectable footer and acts as its own scroll
 * listener. Each scroll callback is forwarded to any listener set through setOnScrollListener, and
 * then triggers onLoadNext when the footer is Idle, the list holds real rows and the last item is
 * visible. A data set observer on the adapter keeps the footer informed about whether the list is
 * empty, so the end text shows only under content.
 */
package net.minerex.xianxing.support.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带LoadingFooter的ListView，滑到底部且状态为Idle时通知加载下一页
 */
public class PageListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadNextListener {
        void onLoadNext();
    }

    private LoadingFooter mLoadingFooter;
    private OnScrollListener mOnScrollListener;
    private OnLoadNextListener mOnLoadNextListener;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateListEmpty();
        }

        @Override
        public void onInvalidated() {
            updateListEmpty();
        }
    };

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingFooter = new LoadingFooter(context);
        // The footer is added before any adapter is set, because older platform releases reject
        // footers added after setAdapter; false makes the footer unselectable.
        addFooterView(mLoadingFooter, null, false);
        // Calls the super method because this class's own override only stores an outer listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the previous adapter stops its changes from reaching this view.
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(mDataSetObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        updateListEmpty();
    }

    private void updateListEmpty() {
        // With a footer present, getAdapter returns the wrapping adapter, so the count includes
        // header and footer rows.
        ListAdapter adapter = getAdapter();
        // With one footer and no headers, a count of 1 means only the footer is present, so the
        // list counts as empty.
        mLoadingFooter.setListEmpty(adapter == null
                || adapter.getCount() <= getHeaderViewsCount() + getFooterViewsCount());
    }

    public void setState(LoadingFooter.State state) {
        mLoadingFooter.setState(state);
    }

    public LoadingFooter.State getState() {
        return mLoadingFooter.getState();
    }

    public void setOnLoadNextListener(OnLoadNextListener l) {
        mOnLoadNextListener = l;
    }

    /**
     * 外部的滚动监听与加载下一页的判断并存
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener is stored instead of installed, so this view stays the real scroll
        // listener.
        mOnScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // This fires on every scroll callback while the conditions hold, so leaving Idle when
        // loading starts is what prevents repeat calls. For example, 20 rows plus the footer give
        // a total of 21, and first visible 14 with 7 visible reaches 21, which triggers a load.
        if (mOnLoadNextListener != null && getState() == LoadingFooter.State.Idle
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mOnLoadNextListener.onLoadNext();
        }
    }
}
