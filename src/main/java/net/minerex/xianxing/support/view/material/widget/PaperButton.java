/*
 * Button whose setColor replaces the background with a two-state drawable of rounded rectangles: a
 * darker shade from DeviceUtil while pressed, and the given color otherwise.
 */
package net.minerex.xianxing.support.view.material.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import net.minerex.xianxing.support.util.DeviceUtil;
import net.minerex.xianxing.support.view.materialdesignlibrary.utils.Utils;

/**
 * 按钮，可用setColor换底色（按下时加深）
 */
public class PaperButton extends Button {

    public PaperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, shape(DeviceUtil.darkenColor(color)));
        // The empty state set matches any state, so it must be added after the pressed entry,
        // because StateListDrawable uses the first entry that matches.
        background.addState(new int[]{}, shape(color));
        setBackgroundDrawable(background);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The corner radius is 2dp, converted to pixels for the screen density.
        drawable.setCornerRadius(Utils.dpToPx(2, getResources()));
        return drawable;
    }
}
