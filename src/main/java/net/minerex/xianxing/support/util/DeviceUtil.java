/*
 * Small static helpers that darken a color and read the app's version name.
 */
package net.minerex.xianxing.support.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * 把颜色调暗（亮度乘 0.8），如状态栏用主色的暗色
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only brightness (V) changes. Example: V 1.0 becomes 0.8, while hue and saturation stay
        // the same.
        hsv[2] *= 0.8f;
        // The original alpha is passed back in, because the HSV array does not hold it.
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * 应用的版本名，取不到返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives "" rather than an exception.
            return "";
        }
    }
}
