/*
 * Lists contacts from a cursor and reports taps on each row's overflow icon. bindView converts the
 * current row to a User with UserDao, fills the name, shows or hides the phone and identity rows,
 * then tags the overflow icon with the row position. The adapter itself handles the click,
 * rebuilds the User at that position and forwards it to the listener set through
 * setOnUserItemClickListener.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.UserDao;
import net.minerex.xianxing.data.model.User;
import net.minerex.xianxing.support.util.StringUtils;

public class ContactAdapter extends CursorAdapter implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context context;

    private UserDao userDao;
    /**
     * May stay null, and clicks are then ignored.
     */
    private OnUserItemClickListener onUserItemClickListener;

    public ContactAdapter(Context context, Cursor c) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        userDao = new UserDao(XianXingApp.getContext());
        this.context = context;
    }

    /**
     * getItem moves the cursor to index and returns it, or null when there is no valid cursor,
     * giving a null User.
     */
    public User getUserItem(int index) {
        User user = null;
        Cursor userCursor = (Cursor) getItem(index);
        if (userCursor != null) {
            user = userDao.fromCursor(userCursor);
        }
        return user;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View result = mInflater.inflate(R.layout.contact_list_item, parent, false);
        return result;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = getViewHolder(view);
        User user = userDao.fromCursor(cursor);
        holder.mUsername.setText(user.username);
        // Both branches set visibility because a recycled row may still show the previous
        // contact's phone; identity below works the same way.
        if (!StringUtils.isnull(user.phone)) {
            holder.mPhoneLayout.setVisibility(View.VISIBLE);
            holder.mPhone.setText(user.phone);
        } else {
            holder.mPhoneLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isnull(user.identity)) {
            holder.mIdentityLayout.setVisibility(View.VISIBLE);
            holder.mIdentity.setText(user.identity);
        } else {
            holder.mIdentityLayout.setVisibility(View.GONE);
        }
        // The position is boxed to an Integer and read back in onClick; the third row, for
        // example, is tagged 2, and its click rebuilds the User from getItem(2).
        holder.mOverFlow.setTag(cursor.getPosition());
        // One listener serves every row, which is why the position travels in the tag.
        holder.mOverFlow.setOnClickListener(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        return v;
    }


    /**
     * Injection happens once per inflated row and later binds reuse the holder from the root tag,
     * which is separate from the overflow icon's own tag.
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    public static class ViewHolder {
        @InjectView(R.id.overflow)
        public ImageView mOverFlow;
        @InjectView(R.id.username)
        public TextView mUsername;
        @InjectView(R.id.phone)
        public TextView mPhone;
        @InjectView(R.id.phone_layout)
        public LinearLayout mPhoneLayout;
        @InjectView(R.id.identity)
        public TextView mIdentity;
        @InjectView(R.id.identity_layout)
        public LinearLayout mIdentityLayout;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    @Override
    public void onClick(View v) {
        // Re-reads the clicked row from the cursor instead of keeping a User per view.
        int index = (Integer) v.getTag();
        User user = getUserItem(index);
        if (onUserItemClickListener != null && user != null) {
            onUserItemClickListener.onUserItemClick(user, v);
        }
    }

    public void setOnUserItemClickListener(OnUserItemClickListener onUserItemClickListener) {
        this.onUserItemClickListener = onUserItemClickListener;
    }

    public interface OnUserItemClickListener {
        public void onUserItemClick(User user, View v);
    }
}
