/*
 * Horizontal tab strip tied to a ViewPager. setViewPager builds one equal-width TextView per page,
 * taking its text from the pager's adapter, which must implement TabTextProvider, and registers
 * this view as the page listener. Scroll callbacks store the current page and its scroll fraction,
 * and dispatchDraw paints a 2dp underline under that tab that slides toward the next tab as the
 * fraction grows. Page selection recolors the tab texts so only the selected tab uses the primary
 * color.
 */
package net.minerex.xianxing.support.view.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.materialdesignlibrary.utils.Utils;

/**
 * ViewPager的标签栏，标签文字由adapter实现的TabTextProvider提供，选中的标签下画一条线
 */
public class TabIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface TabTextProvider {
        String getText(int position);
    }

    private ViewPager mViewPager;
    private int mRippleColor = 0x22000000;
    private int mSelectedColor;
    private int mPosition;
    private float mOffset;
    private Paint mPaint = new Paint();

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mSelectedColor = getResources().getColor(R.color.primary_color);
        mPaint.setColor(mSelectedColor);
    }

    /**
     * 标签按下时的颜色
     */
    public void setRippleColor(int color) {
        mRippleColor = color;
        // Rebuilding the backgrounds makes tabs that already exist pick up the new pressed color.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundDrawable(tabBackground());
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops its page changes from moving this strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        removeAllViews();
        // This cast throws ClassCastException unless the adapter implements TabTextProvider, and
        // the adapter must already be set on the pager before this call.
        TabTextProvider provider = (TabTextProvider) viewPager.getAdapter();
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // A copy of the loop index lets each click listener keep its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(provider.getText(i));
            tab.setGravity(Gravity.CENTER);
            tab.setBackgroundDrawable(tabBackground());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip's width evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The underline starts at the pager's current page rather than the first page.
        mPosition = viewPager.getCurrentItem();
        mOffset = 0;
        updateTabs();
    }

    private StateListDrawable tabBackground() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mRippleColor));
        return drawable;
    }

    private void updateTabs() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? mSelectedColor : 0xff666666);
        }
        // Also redraws the underline drawn in dispatchDraw.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Guards against having no tabs, or a position left over from a pager with more pages.
        if (getChildCount() == 0 || mPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Interpolation: with offset 0.25 and tabs spanning 0-100 and 100-200, the line runs from
        // 25 to 125.
        if (mOffset > 0 && mPosition + 1 < getChildCount()) {
            View next = getChildAt(mPosition + 1);
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        // The line is 2dp tall, along the bottom edge.
        canvas.drawRect(left, getHeight() - Utils.dpToPx(2, getResources()), right, getHeight(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page and positionOffset is the fraction of it scrolled
        // away, so the underline tracks the finger.
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Text colors change only on selection, not on every scroll frame.
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
