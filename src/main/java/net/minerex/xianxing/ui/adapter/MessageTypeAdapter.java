/*
 * Lists message categories from a cursor, one list row per data row. bindView converts the cursor
 * row with MessageDao, fills title, text and time, picks a logo drawable from the message type and
 * shows an unread badge. The ViewHolder kept in each row's tag saves repeated view lookups.
 * getMessageItem lets callers fetch the Message behind a position with the same conversion.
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

public class MessageTypeAdapter extends CursorAdapter {

    private LayoutInflater mInflater;
    private MessageDao messageDao;


    public MessageTypeAdapter(Context context, Cursor c) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        // The DAO is built with the context from XianXingApp.getContext(), not with the context
        // passed to this constructor.
        messageDao = new MessageDao(XianXingApp.getContext());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.message_type_list_item, parent, false);
        return view;
    }

    /**
     * Returns null when getItem returns null. Otherwise getItem has positioned the cursor on that
     * row before fromCursor reads it.
     */
    public Message getMessageItem(int position) {
        Object object = getItem(position);
        Message message = null;
        if (object != null) {
            Cursor cursor = (Cursor) getItem(position);
            message = messageDao.fromCursor(cursor);
        }
        return message;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = getViewHolder(view);
        Message message = messageDao.fromCursor(cursor);
        holder.mTitle.setText(message.title);
        holder.mMessage.setText(message.message);
        holder.mTime.setText(message.time);
        // message.type is matched against the lower-cased enum names, so a type of "comment"
        // selects message_comment. A type matching none of the three leaves the logo background as
        // it was.
        if (Message.Messagetype.COMMENT.name().toLowerCase().equals(message.type)) {
            holder.mLogo.setBackgroundResource(R.drawable.message_comment);
        } else if (Message.Messagetype.NOTICE.name().toLowerCase().equals(message.type)) {
            holder.mLogo.setBackgroundResource(R.drawable.message_noice);
        } else if (Message.Messagetype.TOPIC.name().toLowerCase().equals(message.type)) {
            holder.mLogo.setBackgroundResource(R.drawable.message_topic);
        }

        // Counts above nine collapse to an ellipsis so the badge stays one character wide: num 3
        // shows "3", num 12 shows "…", and zero or a negative count hides the badge.
        if(message.num>0){
            holder.mUnread.setVisibility(View.VISIBLE);
            if(message.num>9){
                holder.mUnread.setText("…");
            }else{
                holder.mUnread.setText(""+message.num);
            }
        }else{
            holder.mUnread.setVisibility(View.GONE);
        }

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
        @InjectView(R.id.logo)
        ImageView mLogo;
        @InjectView(R.id.unread)
        TextView mUnread;
        @InjectView(R.id.logo_layout)
        RelativeLayout mLogoLayout;
        @InjectView(R.id.time)
        TextView mTime;
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.message)
        TextView mMessage;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
