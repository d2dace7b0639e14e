/*
 * ViewPager that posts a repeating task on its own message queue to step one page forward every
 * four seconds, wrapping from the last page back to the first; startAutoScroll and stopAutoScroll
 * add and remove that task.
 */
package net.minerex.xianxing.support.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 定时翻到下一页的ViewPager，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL = 4000;

    private Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // With 3 pages, item 2 goes to (2+1)%3 = 0; with 0 or 1 page nothing moves, but
                // the task still reschedules itself.
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from queuing a second copy of the task, which would
        // double the paging speed.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(mScrollTask);
    }
}
