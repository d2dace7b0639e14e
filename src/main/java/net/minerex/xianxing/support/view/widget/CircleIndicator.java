/*
 * Draws one dot per page of a linked ViewPager, centered in the view, with the current page solid
 * white and the other pages translucent white. It redraws when a page is selected, through a
 * listener that setViewPager moves from the old pager to the new one.
 */
package net.minerex.xianxing.support.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import net.minerex.xianxing.support.view.materialdesignlibrary.utils.Utils;

/**
 * ViewPager的页码圆点，当前页为白色
 */
public class CircleIndicator extends View {

    private ViewPager mViewPager;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager.SimpleOnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mListener);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mListener);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is linked.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        // A single page, or none, shows no dots.
        if (count < 2) {
            return;
        }
        float radius = Utils.dpToPx(3, getResources());
        // Dots are 3dp in radius and sit 12dp apart, center to center.
        float space = radius * 4;
        // x is the first center: for 3 dots spaced 12px apart in a 100px view, (100 - 24) / 2 =
        // 38, so the centers fall at 38, 50 and 62.
        float x = (getWidth() - space * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mViewPager.getCurrentItem() ? 0xffffffff : 0x88ffffff);
            canvas.drawCircle(x + space * i, y, radius, mPaint);
        }
    }
}
