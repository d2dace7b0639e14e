/*
 * Pager adapter for a banner of web images. It keeps its own copy of the URL list, creates a
 * center-cropped ImageView per page loaded through ImageUtils, and reports taps by page position
 * to an optional listener. add either appends or replaces the URLs, then notifies the pager.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.minerex.xianxing.support.util.ImageUtils;

/**
 * 轮播图片的Adapter，数据为图片地址
 */
public class FlashPicAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    /**
     * The adapter's own list, so the constructor copies the given URLs and later edits to the
     * caller's list do not show here.
     */
    private List<String> mList = new ArrayList<String>();
    private OnItemClickListener mOnItemClickListener;

    public FlashPicAdapter(Context context, List<String> list) {
        this.context = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * @param append false时替换原有图片
     */
    public void add(List<String> list, boolean append) {
        if (!append) {
            // Clearing before adding is what makes false replace everything.
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.displayWebImage(mList.get(position), imageView);
        // The listener captures the page position, which stays correct because every page is
        // rebuilt after a data change.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        // The page fills the pager in both directions.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem.
        container.removeView((View) object);
    }

    /**
     * 数据替换后重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and recreate
        // all pages, rebinding each image.
        return POSITION_NONE;
    }
}
