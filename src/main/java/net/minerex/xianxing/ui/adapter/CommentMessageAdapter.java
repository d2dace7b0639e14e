/*
 * Shows comment messages from a database cursor in a list. newView inflates a row, bindView turns
 * the cursor's current row into a Message through MessageDao and fills the row's cached
 * ViewHolder, and getMessageItem does the same conversion for any position.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.MessageDao;
import net.minerex.xianxing.data.model.Message;
import net.minerex.xianxing.support.util.ImageUtils;

/**
 * Row data lives only in the cursor; the only per-row state kept is each view's holder.
 */
public class CommentMessageAdapter extends CursorAdapter {
    private LayoutInflater mInflater;

    private MessageDao messageDao;

    public CommentMessageAdapter(Context context, Cursor c) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        messageDao = new MessageDao(XianXingApp.getContext());
    }



    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View result = mInflater.inflate(R.layout.message_comment_list_item, parent, false);

        return result;
    }

    /**
     * getItem moves the shared cursor to index and returns it, or returns null when the adapter
     * holds no valid cursor, in which case this returns null too.
     */
    public Message getMessageItem(int index) {
        Message message = null;
        Cursor cursor = (Cursor) getItem(index);
        if (cursor != null) {
            message = messageDao.fromCursor(cursor);
        }
        return message;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter has already moved the cursor to this row, so fromCursor reads just that
        // row.
        ViewHolder holder = getViewHolder(view);
        Message message = messageDao.fromCursor(cursor);

        //from
        holder.mFromUsername.setText(message.from_username);
        holder.mFromContent.setText(message.from_content);
        ImageUtils.displayWebImage(message.from_avatar, holder.mFromAvatar);

        //reply
        holder.mReplyUsername.setText(message.reply_username);
        holder.mReplyContent.setText(message.reply_content);
        ImageUtils.displayWebImage(message.reply_avatar, holder.mReplyAvatar);

        //info
        holder.mFromname.setText(message.title);
        holder.mTime.setText(message.reply_time);
    }

    /**
     * Views are reused, so the holder is created and injected once on a view's first bind and then
     * read back from the tag; nothing else may set the root view's tag.
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Field names and ids must match the injector, which assigns these package-private fields
     * directly.
     */
    static class ViewHolder {
        @InjectView(R.id.from_avatar)
        ImageView mFromAvatar;
        @InjectView(R.id.from_username)
        TextView mFromUsername;
        @InjectView(R.id.from_content)
        TextView mFromContent;
        @InjectView(R.id.reply_avatar)
        ImageView mReplyAvatar;
        @InjectView(R.id.reply_username)
        TextView mReplyUsername;
        @InjectView(R.id.reply_content)
        TextView mReplyContent;
        @InjectView(R.id.fromname_label)
        TextView mFromnameLabel;
        @InjectView(R.id.fromname)
        TextView mFromname;
        @InjectView(R.id.time)
        TextView mTime;
        @InjectView(R.id.phone_layout)
        RelativeLayout mPhoneLayout;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
