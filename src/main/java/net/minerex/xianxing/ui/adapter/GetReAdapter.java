/*
 * Fills a fixed list of four entries, each an icon paired with the title and text at the same
 * index in the get_re_title and get_re_content string arrays. Rows keep their view holder as the
 * row's tag. The divider line is hidden only under the last row.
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

public class GetReAdapter extends ArrayAdapter<GetReAdapter.ActionItem> {
    /**
     * This array sets the number and order of entries. Field initializers run after super returns,
     * so the array is ready in the constructor body.
     */
    private int[] icons = new int[]{
            R.drawable.ic_getre_login_first,
            R.drawable.ic_getre_buy_first,
            R.drawable.ic_getre_gradefirst,
            R.drawable.ic_getre_qr
    };

    public GetReAdapter(Context ctx, ArrayList<ActionItem> l) {
        super(ctx, l);
        // Both arrays need at least icons.length items, four here; otherwise the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] titles = context.getResources().getStringArray(R.array.get_re_title);
        String[] contents = context.getResources().getStringArray(R.array.get_re_content);
        for (int i = 0; i < icons.length; i++) {
            this.add(new ActionItem(icons[i], titles[i], contents[i]));
        }

    }


    static class ViewHolder {
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.content)
        TextView mContent;
        @InjectView(R.id.line)
        View mLine;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public static class ActionItem {

        /**
         * 图标资源
         */
        public int actionicon;

        public String title;

        public String content;

        public ActionItem() {
        }

        public ActionItem(int actionicon, String title, String content) {
            this.actionicon = actionicon;
            this.title = title;
            this.content = content;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.getre_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActionItem action = this.getItem(position);
        holder.mIcon.setBackgroundResource(action.actionicon);
        holder.mTitle.setText(action.title);
        holder.mContent.setText(action.content);

        // Both branches set visibility because rows are recycled. With four entries, only position
        // 3 hides its line.
        if (position == this.getCount() - 1) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
