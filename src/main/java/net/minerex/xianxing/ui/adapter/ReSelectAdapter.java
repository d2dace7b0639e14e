/*
 * Lists red envelopes so that at most one can be chosen, keeping only the chosen envelope's id.
 * toggleItem flips the choice for a row and calls notifyDataSetChanged. getView then redraws every
 * visible row and marks the one whose id matches.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.model.RedEnvelope;
import net.minerex.xianxing.support.util.TimeUtils;

public class ReSelectAdapter extends ArrayAdapter<RedEnvelope> {

    /**
     * Null before any toggle and an empty string after the chosen row is toggled off, so callers
     * of getSelected must treat both as no choice.
     */
    private String selected = null;

    public ReSelectAdapter(Context ctx, ArrayList<RedEnvelope> redEnvelopes) {
        super(ctx, redEnvelopes);
    }

    /**
     * For example, toggling a row with id "7" twice sets selected to "7" and then to "". Toggling
     * another row instead replaces "7" with that row's id.
     */
    public void toggleItem(int position) {
        RedEnvelope redEnvelope = getItem(position);

        if (redEnvelope.id.equals(selected)) {
            selected = "";
        } else {
            selected = redEnvelope.id;
        }

        notifyDataSetChanged();
    }

    public String getSelected() {
        return selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.re_select_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RedEnvelope redEnvelope = getItem(position);
        viewHolder.mPrice.setText(redEnvelope.price);
        viewHolder.mEndTime.setText("截至日期：" + TimeUtils.getDay(redEnvelope.endtime));

        if (redEnvelope.id.equals(selected)) {
            viewHolder.mSelectIcon.setBackgroundResource(R.drawable.re_select_n);
        } else {
            viewHolder.mSelectIcon.setBackgroundResource(R.drawable.re_select_p);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.price_label) TextView mPriceLabel;
        @InjectView(R.id.price) TextView mPrice;
        @InjectView(R.id.end_time) TextView mEndTime;
        @InjectView(R.id.select_icon) ImageView mSelectIcon;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
