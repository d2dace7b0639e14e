/*
 * Converts dp to pixels and sums view offsets up the parent chain to the content view.
 */
package net.minerex.xianxing.support.view.materialdesignlibrary.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {
    /**
     * Density scales dp and the cast truncates: 3dp at density 1.5 gives 4.5, then 4.
     */
    public static int dpToPx(float dp, Resources resources) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return (int) px;
    }

    /**
     * The view must sit inside the content view, and the content view's own top is added to the
     * sum.
     */
    public static int getRelativeTop(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }
}
