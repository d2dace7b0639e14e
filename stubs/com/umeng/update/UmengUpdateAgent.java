// Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves. The latest
// version is the system property xianxing.latest.version: a version newer than the app's
// versionName is an update (status 0), none or an older one is not (status 1).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class UmengUpdateAgent {

    private static boolean sUpdateAutoPopup = true;
    private static UmengUpdateListener sUpdateListener;

    public static void setUpdateAutoPopup(boolean updateAutoPopup) {
        sUpdateAutoPopup = updateAutoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sUpdateListener = listener;
    }

    /**
     * Checks now, then tells the listener and, with auto popup on, shows the dialog of an update.
     */
    public static void forceUpdate(Context context) {
        String latest = System.getProperty("xianxing.latest.version");
        UpdateResponse response = null;
        if (latest != null && isNewer(latest, versionName(context))) {
            response = new UpdateResponse(latest);
        }
        if (sUpdateListener != null) {
            sUpdateListener.onUpdateReturned(response != null ? 0 : 1, response);
        }
        if (sUpdateAutoPopup && response != null) {
            showUpdateDialog(context, response);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + response.version)
                .setPositiveButton("确定", null)
                .show();
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Compares dotted numbers part by part, a missing part counting as 0.
     */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
