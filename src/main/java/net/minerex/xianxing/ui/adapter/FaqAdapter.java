/*
 * Shows question-and-answer rows from a database cursor. Each row is read into a Faq through
 * FaqDao and fills the avatar, name, time and question text. A reply block appears only when the
 * row has a reply. The ViewHolder is created on first bind and kept as the view's tag for recycled
 * rows.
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
import net.minerex.xianxing.data.dao.FaqDao;
import net.minerex.xianxing.data.model.Faq;
import net.minerex.xianxing.support.util.ImageUtils;
import net.minerex.xianxing.support.util.StringUtils;

/**
 * 问答列表适配器
 *
 */
public class FaqAdapter extends CursorAdapter {

    private LayoutInflater mInflater;
    private FaqDao faqDao;

    private Context context;

    static class ViewHolder {
        @InjectView(R.id.time)
        TextView mTime;
        @InjectView(R.id.avatar)
        ImageView mAvatar;
        @InjectView(R.id.username)
        TextView mUsername;
        @InjectView(R.id.content)
        TextView mContent;
        @InjectView(R.id.reply_layout)
        LinearLayout mReplyLayout;
        @InjectView(R.id.reply_content)
        TextView mReplyContent;
        @InjectView(R.id.reply_time)
        TextView mReplyTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public FaqAdapter(Context context, Cursor c) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        // The DAO is built on the application context, not on the context passed to this
        // constructor.
        faqDao = new FaqDao(XianXingApp.getContext());
        this.context = context;
    }

    /**
     * CursorAdapter.getItem moves the cursor to this position, and the Faq is read from that row.
     * Returns null when getItem gives null.
     */
    public Faq getFaqItem(int position) {
        Faq faq = null;
        if (getItem(position) != null) {
            Cursor cursor = (Cursor) getItem(position);
            faq = faqDao.fromCursor(cursor);
        }
        return faq;
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.faq_list_item, parent, false);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = getViewHolder(view);
        Faq faq = faqDao.fromCursor(cursor);
        ImageUtils.displayAvatarCircle(faq.avatar, viewHolder.mAvatar);
        viewHolder.mUsername.setText(faq.username);
        viewHolder.mTime.setText(faq.time);
        viewHolder.mContent.setText(faq.content);
        // Visibility is set in both branches because a recycled row may still show the previous
        // row's reply. The reply time gets the 领队回复 prefix, so a reply_time of 10:30 shows as 领队回复
        // 10:30.
        if (!StringUtils.isnull(faq.reply)) {
            viewHolder.mReplyLayout.setVisibility(View.VISIBLE);
            viewHolder.mReplyContent.setText(faq.reply);
            viewHolder.mReplyTime.setText("领队回复 " + faq.reply_time);
        } else
            viewHolder.mReplyLayout.setVisibility(View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only delegates: CursorAdapter's getView creates or reuses the row and calls bindView.
        View view = super.getView(position, convertView, parent);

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
}
