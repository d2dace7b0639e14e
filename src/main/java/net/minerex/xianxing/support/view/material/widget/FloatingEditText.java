/*
 * Plain platform EditText under its own name; only the layout-inflation constructor is provided.
 */
package net.minerex.xianxing.support.view.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class FloatingEditText extends EditText {

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
