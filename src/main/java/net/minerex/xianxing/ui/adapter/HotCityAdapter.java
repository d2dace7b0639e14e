/*
 * Shows city rows from a database cursor in a list. newView inflates city_list_item, and bindView
 * turns the current cursor row into a City through CityDao and writes its name. A ViewHolder kept
 * in each row's tag caches the name TextView, so recycled rows skip the lookup. getCityItem gives
 * callers the City at a position using the same CityDao conversion.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.dao.CityDao;
import net.minerex.xianxing.data.model.City;

public class HotCityAdapter extends CursorAdapter {

    private LayoutInflater mInflater;
    private CityDao cityDao;

    public HotCityAdapter(Context context, Cursor c) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        cityDao = new CityDao(context);
    }

    /**
     * Returns null when CursorAdapter.getItem yields null, which happens when no valid cursor is
     * set. Otherwise getItem has already moved the cursor to position, so fromCursor reads that
     * row.
     */
    public City getCityItem(int position) {
        Object object = getItem(position);
        City city = null;
        if (object != null) {
            Cursor cursor = (Cursor) getItem(position);
            city = cityDao.fromCursor(cursor);
        }
        return city;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.city_list_item, parent, false);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = getViewHolder(view);
        City city = cityDao.fromCursor(cursor);
        holder.mName.setText(city.name);
    }

    private ViewHolder getViewHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class ViewHolder {
        @InjectView(R.id.name)
        TextView mName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
