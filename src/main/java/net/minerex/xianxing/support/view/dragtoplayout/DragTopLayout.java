/*
 * FrameLayout that slides its first child (a header) up out of view, and moves its second child
 * (the content) up with it, as the user drags vertically. mOffset is the number of header pixels
 * hidden; move events change it, and onLayout applies it after clamping it between zero and the
 * header height. onInterceptTouchEvent takes over a gesture once it passes the touch slop in a
 * direction canDrag allows, and onTouchEvent then shifts the offset by each step and requests
 * layout. Expanding by dragging down needs setTouchMode(true), which callers set when the content
 * is scrolled to its top.
 */
package net.minerex.xianxing.support.view.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 两个子View：第一个是顶部View，第二个是内容View。上拉内容时收起顶部，
 * 下拉时展开顶部（需touchMode为true，即内容已滚到顶部）
 */
public class DragTopLayout extends FrameLayout {

    /**
     * 顶部已收起的高度，0为完全展开
     */
    private int mOffset;
    private boolean mTouchMode = true;
    private boolean mDragging;
    private float mDownY;
    private float mLastY;
    private int mTouchSlop;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param touchMode 内容是否在顶部，是才能下拉展开顶部
     */
    public void setTouchMode(boolean touchMode) {
        mTouchMode = touchMode;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        View topView = getChildAt(0);
        View contentView = getChildAt(1);
        int topHeight = topView.getMeasuredHeight();
        // This clamp is the only bound on mOffset: with a 200px header, an offset of 250 becomes
        // 200 and -10 becomes 0.
        mOffset = Math.max(0, Math.min(mOffset, topHeight));
        // The header shifts up by the offset, so at offset 200 with a 200px header its bottom sits
        // at 0 and the content starts at the top edge.
        topView.layout(0, -mOffset, width, topHeight - mOffset);
        contentView.layout(0, topHeight - mOffset, width, topHeight - mOffset + contentView.getMeasuredHeight());
    }

    private boolean canDrag(float dy) {
        // Upward motion (dy < 0) is allowed while part of the header still shows; downward motion
        // only while some of it is hidden and touch mode is on.
        return (dy < 0 && mOffset < getChildAt(0).getMeasuredHeight()) || (dy > 0 && mOffset > 0 && mTouchMode);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down point, not from the last move, so the slop is
                // reached over the whole gesture.
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && canDrag(dy)) {
                    mDragging = true;
                    // Resetting mLastY here makes the first drag step start from the takeover
                    // point, so the header does not jump by the slop distance.
                    mLastY = ev.getY();
                }
                break;
        }
        // Returning true takes the rest of the gesture away from the children, which then receive
        // a cancel.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dy = ev.getY() - mDownY;
                    mDragging = Math.abs(dy) > mTouchSlop && canDrag(dy);
                    mLastY = ev.getY();
                } else {
                    // A finger moving up 30px gives -30, so the offset grows by 30 and more header
                    // is hidden; the int cast drops fractional pixels.
                    mOffset -= (int) (ev.getY() - mLastY);
                    mLastY = ev.getY();
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Consuming every event keeps move events coming to this view even when no child handled
        // the down.
        return true;
    }
}
