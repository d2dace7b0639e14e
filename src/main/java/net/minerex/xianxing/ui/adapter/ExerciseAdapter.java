/*
 * Lists exercises from a database cursor, reading each row into an ExerciseSimple through
 * ExerciseDao and filling a card with its title, user name, price and two web images.
 * getExerciseItem gives callers the same object for a list position. The ViewHolder is stored as
 * the view's tag on first bind and reused for recycled rows.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.dao.ExerciseDao;
import net.minerex.xianxing.data.model.ExerciseSimple;
import net.minerex.xianxing.support.util.ImageUtils;
import net.minerex.xianxing.support.util.StringUtils;

/**
 * 存放锻炼项目列表
 *
 */
public class ExerciseAdapter extends CursorAdapter {

    private Context mContext;
    private ExerciseDao exerciseDao;

    static class ViewHolder {
        @InjectView(R.id.image)
        ImageView mImage;
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.user_avatar)
        ImageView mUserAvatar;
        @InjectView(R.id.user_name)
        TextView mUserName;
        @InjectView(R.id.material_com_card_view_content_main)
        CardView mMaterialComCardViewContentMain;
        @InjectView(R.id.price)
        TextView mPrice;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private LayoutInflater mInflater;

    public ExerciseAdapter(Context context, Cursor c) {
        super(context, c);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        exerciseDao = new ExerciseDao(context);
    }

    /**
     * CursorAdapter.getItem moves the cursor to this position, and the row is read from there.
     * Returns null when getItem gives null.
     */
    public ExerciseSimple getExerciseItem(int position) {
        ExerciseSimple exercise = null;
        if (getItem(position) != null) {
            Cursor cursor = (Cursor) getItem(position);
            exercise = exerciseDao.fromCursor(cursor);
        }
        return exercise;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.exercise_list_item, parent, false);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder viewHolder = getViewHolder(view);
        ExerciseSimple exercise = exerciseDao.fromCursor(cursor);
        // The title text is built by StringUtils from the whole exercise object rather than from a
        // single field.
        viewHolder.mTitle.setText(StringUtils.getExerciseTitleString(mContext, exercise));
        viewHolder.mUserName.setText(exercise.username);
        // The price is joined with the 元 suffix, so a price whose text is 120 shows as 120元.
        viewHolder.mPrice.setText("" + exercise.price + "元");
        // The cover goes through the plain web image loader, and the avatar goes through the
        // circular avatar loader.
        ImageUtils.displayWebImage(exercise.image, viewHolder.mImage);
        ImageUtils.displayAvatarCircle(exercise.avatar, viewHolder.mUserAvatar);
    }


    /**
     * Creates and tags a ViewHolder only for a view that has none yet, so each inflated row looks
     * up its views once.
     */
    private ViewHolder getViewHolder(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        return viewHolder;
    }

}
