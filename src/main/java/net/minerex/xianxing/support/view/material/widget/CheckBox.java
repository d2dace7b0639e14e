/*
 * Platform check box under its own class name, adding nothing beyond the layout-inflation
 * constructor.
 */
package net.minerex.xianxing.support.view.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 复选框
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
