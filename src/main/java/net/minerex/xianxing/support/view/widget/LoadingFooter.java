/*
 * Footer row for paged lists that shows a small spinner and a status text. setState chooses which
 * parts are visible and what the text says. setListEmpty records whether the list has content and
 * reapplies the current state, so the end message stays hidden on an empty list.
 */
package net.minerex.xianxing.support.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.minerex.xianxing.support.view.materialdesignlibrary.utils.Utils;

/**
 * 列表底部的加载状态：Idle 不显示（还有下一页），Loading 正在加载，TheEnd 没有更多了（列表有内容时）
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Idle, Loading, TheEnd
    }

    private State mState = State.Idle;
    private boolean mListEmpty = true;
    private ProgressBar mProgress;
    private TextView mText;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = Utils.dpToPx(12, getResources());
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mText = new TextView(context);
        mText.setPadding(padding, padding, padding, padding);
        mText.setTextColor(0xff999999);
        addView(mProgress);
        addView(mText);
        // Applying Idle once starts both children hidden.
        setState(State.Idle);
    }

    public State getState() {
        return mState;
    }

    /**
     * 列表没有内容时只显示空提示，不显示「没有更多了」
     */
    public void setListEmpty(boolean empty) {
        mListEmpty = empty;
        setState(mState);
    }

    public void setState(State state) {
        mState = state;
        // The spinner shows only while Loading.
        mProgress.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        // && binds tighter than ||, so the text is hidden for Idle, or for TheEnd on an empty
        // list; Loading always shows the text.
        mText.setVisibility(state == State.Idle || state == State.TheEnd && mListEmpty ? View.GONE : View.VISIBLE);
        // Idle also gets the end text, but it is hidden in that state.
        mText.setText(state == State.Loading ? "正在加载..." : "没有更多了");
    }
}
