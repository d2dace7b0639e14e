/*
 * Base adapter over an ArrayList that leaves getView to subclasses. Row ids are positions; add and
 * clearDontNotfy change the data silently, while addAll notifies observers.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 列表数据为ArrayList的Adapter基类，子类实现getView
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * Inflater shared by subclasses' getView.
     */
    protected LayoutInflater mInflater;
    private ArrayList<T> mList;

    /**
     * @param list 为null时从空列表开始
     */
    public ArrayAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // Keeps the caller's list rather than a copy, so outside changes to it show in the
        // adapter.
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    /**
     * 只加入数据，由调用者刷新列表
     */
    public void add(T item) {
        mList.add(item);
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            mList.addAll(items);
        }
        // Notifies even when items is null.
        notifyDataSetChanged();
    }

    /**
     * 清空数据，不刷新列表
     */
    public void clearDontNotfy() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }
}
