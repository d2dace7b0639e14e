/*
 * Feeds a fixed menu of six actions to a list; each action is an ActionItem with a code, a string
 * resource and an icon. The constructor adds the items, and setRemind sets a per-item counter that
 * getView turns into a reminder dot. getView also draws a divider that differs for the last row,
 * and rows are reused through a ViewHolder stored in the view's tag.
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

public class MineAdapter extends ArrayAdapter<MineAdapter.ActionItem> {

    /**
     * Action codes. The constructor adds them in ascending order, so each code equals its position
     * when the adapter held no items before.
     */
    public static final int ACTION_MY_ORDER = 0;

    public static final int ACTION_REDENVELOPE = 1;

    public static final int ACTION_MY_SUBSCRIBE = 2;

    public static final int ACTION_LEADER_RATER = 3;

    public static final int ACTION_EXERCISE_FAV = 4;

    public static final int ACTION_CONTACTS = 5;

    /**
     * When non-null, getView copies this list's checked state onto the icon and title as their
     * selected state.
     */
    private ListView mListView;

    public MineAdapter(Context ctx, ArrayList<ActionItem> l) {
        super(ctx, l);
        add(new ActionItem(ACTION_MY_ORDER, R.string.mine_order, R.drawable.ic_my_order_n));
        add(new ActionItem(ACTION_REDENVELOPE, R.string.mine_redenvelope, R.drawable.ic_redenvelope_n));
        add(new ActionItem(ACTION_MY_SUBSCRIBE, R.string.mine_subscribe, R.drawable.ic_my_subscribe_n));
        add(new ActionItem(ACTION_LEADER_RATER, R.string.leader_rater, R.drawable.ic_leader_rater_n));
        add(new ActionItem(ACTION_EXERCISE_FAV, R.string.exercise_fav, R.drawable.ic_exercise_fav_n));
        add(new ActionItem(ACTION_CONTACTS, R.string.contacts, R.drawable.ic_contacts_n));
    }

    /**
     * index is a list position, and indexes at or above getCount() are ignored. A valid index
     * triggers notifyDataSetChanged so the dot redraws. For example, setRemind(ACTION_REDENVELOPE,
     * 2) sets item 1's remind to 2, which makes its dot visible.
     */
    public void setRemind(int index, int remind) {
        if (index < getCount()) {
            ActionItem item = getItem(index);
            item.remind = remind;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and given a new holder; a recycled row reuses the holder saved
        // in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_action_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ActionItem action = getItem(position);
        viewHolder.mIcon.setBackgroundResource(action.actionicon);
        viewHolder.mTitle.setText(action.actionname);
        // Any remind above zero shows the dot; the default of 0 hides it.
        viewHolder.mRemind.setVisibility(action.remind > 0 ? View.VISIBLE : View.GONE);

        if (mListView != null) {
            viewHolder.mIcon.setSelected(mListView.isItemChecked(position));
            viewHolder.mTitle.setSelected(mListView.isItemChecked(position));

        }

        // Only the last row swaps the middle divider for the bottom one. With six items, position
        // 5 shows line_bottom and positions 0 to 4 show line_middle. Both branches set both lines
        // because rows are recycled across positions.
        if (position == (getCount() - 1)) {
            viewHolder.mLineMiddle.setVisibility(View.GONE);
            viewHolder.mLineBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLineBottom.setVisibility(View.GONE);
            viewHolder.mLineMiddle.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.remind)
        ImageView mRemind;
        @InjectView(R.id.line_middle)
        View mLineMiddle;
        @InjectView(R.id.line_bottom)
        View mLineBottom;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public static class ActionItem {
        public int actioncode;
        public int actionname;
        public int actionicon;
        public int remind = 0;
        public boolean newversion = false;

        public ActionItem() {
        }

        /**
         * Leaves the icon as 0, and setBackgroundResource(0) in getView then removes the icon's
         * background.
         */
        public ActionItem(int actioncode, int actionname) {
            this(actioncode, actionname, 0);
        }

        public ActionItem(int actioncode, int actionname, int actionicon) {
            this.actioncode = actioncode;
            this.actionname = actionname;
            this.actionicon = actionicon;
        }
    }

}
