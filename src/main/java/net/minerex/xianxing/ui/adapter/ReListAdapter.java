/*
 * Fills each red envelope row from a database cursor. newView inflates the row layout. bindView
 * turns the cursor's current row into a RedEnvelope through the DAO and writes the price, type,
 * end date, use price and status into the row. Widgets are reached through a ViewHolder that
 * getViewHolder creates on the first bind and caches in the view's tag.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.dao.RedEnvelopeDao;
import net.minerex.xianxing.data.model.RedEnvelope;
import net.minerex.xianxing.support.util.TimeUtils;

public class ReListAdapter extends CursorAdapter {

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Builds a RedEnvelope from whichever cursor row the adapter is currently binding.
     */
    private RedEnvelopeDao mRedEnvelopeDao;

    public ReListAdapter(Context context, Cursor c) {
        super(context, c);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mRedEnvelopeDao = new RedEnvelopeDao(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.re_list_item, parent, false);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = getViewHolder(view);

        RedEnvelope re = mRedEnvelopeDao.fromCursor(cursor);
        holder.mPrice.setText(re.getPrice() + "");
        holder.mType.setText("来自:" + re.gettype());
        holder.mEndTime.setText("截至日期:" + TimeUtils.getDay2(re.endtime));
        holder.mUsePrice.setText(context.getString(R.string.re_use_price, re.use_price));

        // Gray is set first on every bind because rows are reused; only the unused, unexpired case
        // turns the text orange.
        holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_dark));
        // Status "1" is split by overdueis() into expired or unused; any other status value,
        // including null, shows as used.
        if ("1".equals(re.status)) {
            if (re.overdueis()) {
                holder.mReState.setBackgroundResource(R.drawable.re_bg_a_gray);
                holder.mStatus.setText("已过期");
            } else {
                holder.mReState.setBackgroundResource(R.drawable.re_bg_a_orange);
                holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.orange));
                holder.mStatus.setText("未使用");
            }
        } else {
            holder.mReState.setBackgroundResource(R.drawable.re_bg_a_gray);
            holder.mStatus.setText("已使用");
        }
    }

    /**
     * newView sets no tag, so the first bind of a fresh row builds the holder here, and later
     * binds of that row reuse it.
     */
    private ViewHolder getViewHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();

        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        return holder;
    }

    static class ViewHolder {
        @InjectView(R.id.price_label) TextView mPriceLabel;
        @InjectView(R.id.price) TextView mPrice;
        @InjectView(R.id.type) TextView mType;
        @InjectView(R.id.end_time) TextView mEndTime;
        @InjectView(R.id.re_state) RelativeLayout mReState;
        @InjectView(R.id.status) TextView mStatus;
        @InjectView(R.id.use_price) TextView mUsePrice;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
