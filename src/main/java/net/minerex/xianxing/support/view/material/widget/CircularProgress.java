/*
 * Progress bar forced into indeterminate mode at construction, so it only shows ongoing activity
 * and never a fraction.
 */
package net.minerex.xianxing.support.view.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 圆形的不确定进度
 */
public class CircularProgress extends ProgressBar {

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
