/*
 * Shows short MyToast messages with the application context from XianXingApp, so callers need no
 * Context of their own; one overload takes literal text, the other a string resource id.
 */
package net.minerex.xianxing.support.util;

import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.support.view.widget.MyToast;

public class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(String text) {
        MyToast.makeText(XianXingApp.getContext(), text, MyToast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        MyToast.makeText(XianXingApp.getContext(), resId, MyToast.LENGTH_SHORT).show();
    }
}
