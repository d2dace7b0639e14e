/*
 * Dropdown menu built on a PopupWindow that holds a ListView. setupMenus supplies the entries and
 * the selected value. The adapter shows each entry's name and colors it with the primary color
 * when its value equals the selected one. A tap dismisses the popup and then reports the position
 * and entry to the listener. The popup is focusable and closes on outside touches.
 */
package net.minerex.xianxing.support.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.materialdesignlibrary.utils.Utils;

/**
 * 下拉选择菜单，当前选中的值高亮
 */
public class MyPopupListMenu {

    public static class Menu {
        /**
         * Text shown in the list row.
         */
        public String name;
        /**
         * Compared with the selected value to decide highlighting; a null value is never
         * highlighted.
         */
        public String value;

        public Menu() {
        }

        public Menu(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public interface OnMenuClickListener {
        void onMenuClick(int position, Menu menu);
    }

    private Context mContext;
    private PopupWindow mPopupWindow;
    /**
     * setupMenus replaces this list rather than copying into it, and the adapter reads the field
     * on each call.
     */
    private List<Menu> mMenus = new ArrayList<Menu>();
    private String mSelectedValue;
    private OnMenuClickListener mOnMenuClickListener;
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mMenus.size();
        }

        @Override
        public Menu getItem(int position) {
            return mMenus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as a TextView; rows created here are plain TextViews.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(mContext);
                int padding = Utils.dpToPx(12, mContext.getResources());
                // Left padding is doubled, giving 24dp on the left and 12dp elsewhere.
                textView.setPadding(padding * 2, padding, padding, padding);
            }
            Menu menu = getItem(position);
            textView.setText(menu.name);
            // Exact string match: with selected value "2", only the entry whose value is "2" is
            // highlighted.
            boolean selected = menu.value != null && menu.value.equals(mSelectedValue);
            textView.setTextColor(selected ? mContext.getResources().getColor(R.color.primary_color) : 0xff333333);
            return textView;
        }
    };

    public MyPopupListMenu(Context context) {
        mContext = context;
        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means the popup is already closed by the time the listener
                // runs.
                dismiss();
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onMenuClick(position, mMenus.get(position));
                }
            }
        });
        // Full width and the height of its content; the final true makes the popup focusable so it
        // receives key events such as back.
        mPopupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable lets outside touches dismiss the popup on older platform
        // releases.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * @param selectedValue 当前选中的值
     */
    public void setupMenus(List<Menu> menus, String selectedValue) {
        // Holds the caller's own list, so later changes to it appear after the next notify.
        mMenus = menus;
        mSelectedValue = selectedValue;
        // Refreshes the rows and their highlight colors.
        mAdapter.notifyDataSetChanged();
    }

    public void setOnMenuClickListener(OnMenuClickListener l) {
        mOnMenuClickListener = l;
    }

    public void show(View anchor) {
        // Shows the popup below the anchor view, aligned with its left edge.
        mPopupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
