/*
 * Tells whether a list is showing its very top.
 */
package net.minerex.xianxing.support.view.dragtoplayout;

import android.widget.AbsListView;

/**
 * 判断列表是否已滚到顶部
 */
public class AttachUtil {

    public static boolean isAdapterViewAttach(AbsListView listView) {
        if (listView != null && listView.getChildCount() > 0) {
            // The first visible row must be item 0, and its top must not be scrolled under the top
            // padding.
            return listView.getFirstVisiblePosition() == 0
                    && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
        }
        // A null list, or one with no child rows, counts as being at the top.
        return true;
    }
}
