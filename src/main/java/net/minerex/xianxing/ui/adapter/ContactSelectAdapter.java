/*
 * Shows contact rows from a database cursor and tracks which users are ticked. Each row is read
 * into a User through UserDao, and the row's check mark depends on whether that user's uid is in
 * the selected set. toggleItem adds or removes a uid and triggers a rebind, so the marks follow
 * the set. getSelected hands the same set to callers.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.HashSet;
import java.util.Set;

import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.UserDao;
import net.minerex.xianxing.data.model.User;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.support.util.ToastUtils;

/**
 * 联系人选择列表适配器
 *
 */
public class ContactSelectAdapter extends CursorAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;
    private UserDao userDao;

    private Context context;

    /**
     * Holds the uids of ticked users. Because it is a HashSet, a uid appears at most once, and
     * toggling it twice leaves it unselected.
     */
    private Set<String> selected = new HashSet<>();

    static class ViewHolder {
        @InjectView(R.id.check)
        ImageView mCheck;
        @InjectView(R.id.username)
        TextView mUsername;
        @InjectView(R.id.gender)
        TextView mGender;
        @InjectView(R.id.identity)
        TextView mIdentity;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    public ContactSelectAdapter(Context context, Cursor c) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        userDao = new UserDao(XianXingApp.getContext());
        this.context = context;
    }

    /**
     * CursorAdapter.getItem moves the cursor to this position and returns it, and fromCursor reads
     * that row. Returns null when getItem gives null.
     */
    public User getUserItem(int position) {
        User user = null;
        if(getItem(position) != null){
            Cursor cursor = (Cursor) getItem(position);
            user = userDao.fromCursor(cursor);
        }
        return user;
    }

    /**
     * Returns the live set, not a copy, so any change the caller makes shows on the next bind.
     */
    public Set<String> getSelected() {
        return selected;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.contact_select_list_item, parent, false);
        return view;
    }
    //绑定数据
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = getViewHolder(view);
        User user = userDao.fromCursor(cursor);
        viewHolder.mUsername.setText(user.username);
        // Gender and identity are set to GONE when empty and to VISIBLE otherwise, because a
        // recycled row may still carry the previous row's visibility.
        if(!StringUtils.isnull(user.getGender())) {
            viewHolder.mGender.setVisibility(View.VISIBLE);
            viewHolder.mGender.setText(user.getGender());
        }
        else viewHolder.mGender.setVisibility(View.GONE);
        if(!StringUtils.isnull(user.identity)) {
            viewHolder.mIdentity.setVisibility(View.VISIBLE);
            viewHolder.mIdentity.setText(user.identity);
        }
        else viewHolder.mIdentity.setVisibility(View.GONE);
        // check_bg_p is used for a selected uid and check_bg_n otherwise. Both branches set a
        // background, so a reused row never keeps an earlier mark.
        if (selected.contains(user.uid) ) {
            viewHolder.mCheck.setBackgroundResource(R.drawable.check_bg_p);
        } else {
            viewHolder.mCheck.setBackgroundResource(R.drawable.check_bg_n);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView runs newView and bindView, and bindView stores the ViewHolder as the tag,
        // so the tag read next is already set. The row position is then kept on the check view.
        View view = super.getView(position, convertView, parent);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.mCheck.setTag(position);

        return view;
    }

    private ViewHolder getViewHolder(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        return viewHolder;
    }

    /**
     * Flips membership of the uid at this position. For example, an absent uid is added, and after
     * notifyDataSetChanged its row rebinds with check_bg_p.
     */
    public void toggleItem(int position) {
        User user = getUserItem(position);
        if (selected.contains(user.uid)) {
            selected.remove(user.uid);
        } else {
            selected.add(user.uid);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showShort("click");
    }
}
