/*
 * Feeds a navigation drawer list with action entries, each an icon, a title string resource and a
 * reminder count. loginStatue rebuilds the entries from the login state, so list positions match
 * the ACTION_ codes: play and circle always sit at 0 and 1, and mine and message sit at 2 and 3
 * only when logged in. When the adapter is built with a ListView, it reads that list's checked
 * position to highlight rows and to report the current entry's title.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import net.minerex.xianxing.R;

public class DrawerAdapter extends ArrayAdapter<DrawerAdapter.ActionItem> {

    /**
     * Null when the two-argument constructor is used. In that case rows are not highlighted and
     * getCurrentTitle returns an empty string.
     */
    private ListView mListView;
    /**
     * 锻炼
     */
    public static final int ACTION_PLAY = 0;
    /**
     * 圈子
     */
    public static final int ACTION_CIRCLE = 1;
    /**
     * 我的信息
     */
    public static final int ACTION_MINE = 2;
    /**
     * 消息
     */
    public static final int ACTION_MESSAGE = 3;

    static class ViewHolder {
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.remind)
        ImageView mRemind;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * One drawer entry. actionname and actionicon are resource ids, and a remind value above zero
     * shows the reminder mark.
     */
    public static class ActionItem {

        /**
         * 编码
         */
        public int actioncode;
        /**
         * 名字资源
         */
        public int actionname;
        /**
         * 图标资源
         */
        public int actionicon;
        /**
         * 新消息数字
         */
        public int remind = 0;

        public boolean newversion = false;


        public ActionItem() {
        }

        public ActionItem(int actioncode, int actionname, int actionicon) {
            this.actioncode = actioncode;
            this.actionname = actionname;
            this.actionicon = actionicon;
        }

        public ActionItem(int actioncode, int actionname) {
            // With an icon of 0, getView sets a background resource of 0, which clears the icon's
            // background.
            this(actioncode, actionname, 0);
        }

    }

    public DrawerAdapter(Context ctx, ArrayList<ActionItem> l, ListView listview) {
        this(ctx, l);
        mListView = listview;
    }

    public DrawerAdapter(Context ctx, ArrayList<ActionItem> l) {
        super(ctx, l);
        this.add(new ActionItem(ACTION_PLAY, R.string.title_play, R.drawable.ic_drawer_play));
        this.add(new ActionItem(ACTION_CIRCLE, R.string.title_circle, R.drawable.ic_drawer_circle));

    }

    /**
     * Clears and refills the entries so positions line up with the ACTION_ codes. For example,
     * logined true yields four entries at positions 0 to 3, and false yields two.
     */
    public void loginStatue(boolean logined) {
        clearDontNotfy();
        this.add(new ActionItem(ACTION_PLAY, R.string.title_play, R.drawable.ic_drawer_play));
        this.add(new ActionItem(ACTION_CIRCLE, R.string.title_circle, R.drawable.ic_drawer_circle));
        if (logined) {
            this.add(new ActionItem(ACTION_MINE, R.string.title_mine, R.drawable.ic_drawer_mine));
            this.add(new ActionItem(ACTION_MESSAGE, R.string.title_message, R.drawable.ic_drawer_message));
        }
        notifyDataSetChanged();
    }

    public void setRemind(int index, int remind) {
        // An index at or beyond getCount is ignored. For example, setRemind(3, 2) while logged
        // out, with two entries, changes nothing.
        if (index < this.getCount()) {
            ActionItem item = this.getItem(index);
            item.remind = remind;
            notifyDataSetChanged();
        }
    }

    public String getCurrentTitle() {
        if (mListView != null) {
            int index = mListView.getCheckedItemPosition();
            // Position 0, the play entry, also yields the empty string.
            if (index != 0 && index < this.getCount()) {
                ActionItem item = this.getItem(index);
                return context.getResources().getString(item.actionname);
            }
        }
        return "";
    }

    public int getCheckedItemPosition() {
        return mListView.getCheckedItemPosition();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder stored on a recycled row, and inflates and tags a new one only when
        // there is no row to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.drawer_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActionItem action = this.getItem(position);
        holder.mIcon.setBackgroundResource(action.actionicon);
        holder.mTitle.setText(action.actionname);
        holder.mRemind.setVisibility(action.remind > 0 ? View.VISIBLE : View.GONE);
        if(mListView != null){
            // Icon and title take the row's checked state as their selected state, so their
            // selected-state styling follows the checked entry.
            holder.mIcon.setSelected(mListView.isItemChecked(position));
            holder.mTitle.setSelected(mListView.isItemChecked(position));
        }

        return convertView;
    }
}
