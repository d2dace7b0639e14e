/*
 * CursorAdapter for the message list. Rows are inflated once with a holder for their three text
 * views, and each bind converts the current cursor row into a Message through MessageDao and fills
 * in the title, summary and time. getMessageItem returns the Message at a list position.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.MessageDao;
import net.minerex.xianxing.data.model.Message;

/**
 * 通知消息列表，点击打开消息里的链接
 */
public class MessageAdapter extends CursorAdapter {
    private LayoutInflater mInflater;

    private MessageDao messageDao;

    public MessageAdapter(Context context, Cursor c) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        messageDao = new MessageDao(XianXingApp.getContext());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.message_notice_list_item, parent, false);
        // Storing the holder as the tag lets bindView skip findViewById on recycled rows.
        view.setTag(new ViewHolder(view));
        return view;
    }

    public Message getMessageItem(int index) {
        Message message = null;
        // CursorAdapter.getItem moves the cursor to the position and returns it, or returns null
        // when there is no valid cursor.
        Cursor cursor = (Cursor) getItem(index);
        if (cursor != null) {
            // Reads the row the cursor now points at.
            message = messageDao.fromCursor(cursor);
        }
        return message;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // bindView receives the cursor already moved to this row.
        Message message = messageDao.fromCursor(cursor);
        holder.mTitle.setText(message.title);
        holder.mSummary.setText(message.summary);
        holder.mTime.setText(message.time);
    }

    static class ViewHolder {
        TextView mTitle;
        TextView mSummary;
        TextView mTime;

        ViewHolder(View view) {
            // These ids must exist in message_notice_list_item.
            mTitle = (TextView) view.findViewById(R.id.title);
            mSummary = (TextView) view.findViewById(R.id.summary);
            mTime = (TextView) view.findViewById(R.id.time);
        }
    }
}
