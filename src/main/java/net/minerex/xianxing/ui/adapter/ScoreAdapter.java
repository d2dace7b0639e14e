/*
 * Shows one score entry per cursor row and collects the user's ratings for entries not yet scored.
 * bindView reads a Score through the DAO. For status "1" it shows the saved score and time;
 * otherwise it shows the two rating bars and the submit button, filled from pending ratings kept
 * in scoremap by score id. getView tags the bars and button with the row position and registers
 * the adapter as their listener. onRatingChanged records a rating and rebinds, and onClick hands
 * the row's pending Score to the registered OnScoreChangeListener.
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
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.HashMap;
import java.util.Map;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.dao.ScoreDao;
import net.minerex.xianxing.data.model.Score;
import net.minerex.xianxing.support.util.ImageUtils;
import net.minerex.xianxing.support.util.TimeUtils;
import net.minerex.xianxing.support.view.material.widget.PaperButton;

public class ScoreAdapter extends CursorAdapter implements RatingBar.OnRatingBarChangeListener,
        View.OnClickListener {

    private LayoutInflater mInflater;

    /**
     * Pending ratings keyed by score id, so they outlive view reuse and rebinds; entries are never
     * removed here.
     */
    private Map<String, Score> scoremap = new HashMap<String, Score>();

    ScoreDao scoreDao;

    public ScoreAdapter(Context context, Cursor c) {
        super(context, c);
        this.mInflater = LayoutInflater.from(context);
        this.scoreDao = new ScoreDao(context);
    }

    /**
     * CursorAdapter.getItem moves the cursor to the position and returns it, or returns null when
     * there is no cursor, so this method yields null in that case.
     */
    public Score getScoreItem(int position) {
        Score score = null;
        Object item = getItem(position);
        if (item != null) {
            Cursor cursor = (Cursor) getItem(position);
            score = scoreDao.fromCursor(cursor);
        }
        return score;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.score_list_item, parent, false);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = getViewHolder(view);

        Score score = scoreDao.fromCursor(cursor);
        // Scored entries hide every input and show the stored score and time. The else branch
        // restores all of these views, since a recycled row may have shown either kind of entry.
        if ("1".equals(score.status)) {
            holder.mScoreState.setText("已打分");
            holder.mBtnSubmit.setVisibility(View.GONE);
            holder.mDescriptionScoreLayout.setVisibility(View.GONE);
            holder.mServerScoreLayout.setVisibility(View.GONE);
            holder.mScore.setText(score.score);
            holder.mTime.setVisibility(View.VISIBLE);
            holder.mTime.setText(TimeUtils.getDay(score.time));
        } else {
            holder.mScoreState.setText("未打分");
            holder.mBtnSubmit.setVisibility(View.VISIBLE);
            holder.mTime.setVisibility(View.GONE);
            holder.mDescriptionScoreLayout.setVisibility(View.VISIBLE);
            holder.mServerScoreLayout.setVisibility(View.VISIBLE);

            // Pending ratings come back from scoremap. Without one, the bars are reset to 0 so
            // that a reused row keeps no other entry's stars.
            Score tempscore = scoremap.get(score.id);
            if (tempscore != null) {
                holder.mDescriptionScore.setRating(tempscore.descriptionScore);
                holder.mServerScore.setRating(tempscore.serviceScore);
                // The shown score is the float mean of both bars; for example, service 4.0 and
                // description 3.0 give "3.5".
                holder.mScore.setText((tempscore.serviceScore + tempscore.descriptionScore) / 2 + "");
            } else {
                holder.mDescriptionScore.setRating(0);
                holder.mServerScore.setRating(0);
                holder.mScore.setText("0");
            }

        }
        holder.mLeaderName.setText("领队:" + score.leader);
        holder.mTitle.setText(score.title);
        ImageUtils.displayWebImage(score.image, holder.mImage);
    }

    private ViewHolder getViewHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();

        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        return holder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView runs newView and bindView, so the holder is already in the tag when it is
        // read below.
        View view = super.getView(position, convertView, parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        // Position tags tell the listeners which cursor row a reused widget now stands for.
        holder.mBtnSubmit.setTag(position);
        holder.mDescriptionScore.setTag(position);
        holder.mServerScore.setTag(position);
        holder.mBtnSubmit.setOnClickListener(this);
        holder.mDescriptionScore.setOnRatingBarChangeListener(this);
        holder.mServerScore.setOnRatingBarChangeListener(this);
        return view;

    }

    static class ViewHolder {
        @InjectView(R.id.image) ImageView mImage;
        @InjectView(R.id.score_state) TextView mScoreState;
        @InjectView(R.id.leader_name) TextView mLeaderName;
        @InjectView(R.id.score_label) TextView mScoreLabel;
        @InjectView(R.id.score) TextView mScore;
        @InjectView(R.id.title) TextView mTitle;
        @InjectView(R.id.time) TextView mTime;
        @InjectView(R.id.description_score) RatingBar mDescriptionScore;
        @InjectView(R.id.description_score_layout) LinearLayout mDescriptionScoreLayout;
        @InjectView(R.id.server_score) RatingBar mServerScore;
        @InjectView(R.id.server_score_layout) LinearLayout mServerScoreLayout;
        @InjectView(R.id.btn_submit) PaperButton mBtnSubmit;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only the user's changes count: bindView's own setRating runs while the bar still holds
        // the tag of the row it showed before.
        if (!fromUser) {
            return;
        }
        int position = (Integer) ratingBar.getTag();

        // The first change for an entry starts from the Score read from the cursor, which is then
        // kept in scoremap.
        Score score = getScoreItem(position);
        Score tempscore = scoremap.get(score.id);
        if (tempscore == null) {
            tempscore = score;
        }

        // The bar's id picks which half of the score changes; any other id stores the entry
        // unchanged.
        switch (ratingBar.getId()) {
            case R.id.description_score:
                tempscore.descriptionScore = rating;
                break;
            case R.id.server_score:
                tempscore.serviceScore = rating;
                break;
            default:
                break;
        }
        scoremap.put(score.id, tempscore);
        // Rebinding refreshes the averaged score text for the row.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Score score = getScoreItem(position);
        Score tempscore = scoremap.get(score.id);

        if (onScoreChangeListener != null) {
            onScoreChangeListener.onScoreChanged(tempscore);
        }
    }

    public void setOnScoreChangeListener(OnScoreChangeListener onScoreChangeListener) {
        this.onScoreChangeListener = onScoreChangeListener;
    }

    /**
     * Null until it is set; onClick then does nothing.
     */
    private OnScoreChangeListener onScoreChangeListener;

    public interface OnScoreChangeListener {
        void onScoreChanged(Score score);
    }
}
