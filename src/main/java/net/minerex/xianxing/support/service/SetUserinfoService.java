/*
 * Binds this device's Android ID to the logged-in user with one registration call. On success it
 * saves the user id in SettingUtil, so later non-forced starts for the same user stop at once.
 * Each start stops itself by its own startId, and onDestroy cancels any request still queued under
 * this service.
 */
package net.minerex.xianxing.support.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.RequestManager;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.support.set.SettingUtil;

import com.android.volley.error.VolleyError;

/**
 * 登录后向服务器绑定本设备（app/registration），成功后记下已绑定的用户 id；
 * force 为 false 时，当前用户已绑定过就不再请求。
 */
public class SetUserinfoService extends Service {

    private static final String EXTRA_FORCE = "force";

    /**
     * Pass force true to register again even if this user is already recorded as bound.
     */
    public static void start(Context context, boolean force) {
        Intent intent = new Intent(context, SetUserinfoService.class);
        intent.putExtra(EXTRA_FORCE, force);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The id is read before the request, so the id saved on success is the user who was logged
        // in when the call began.
        final String userid = XianXingApp.getAccountid();
        // A null intent, as on a system restart, counts as not forced.
        boolean force = intent != null && intent.getBooleanExtra(EXTRA_FORCE, false);
        // 设备标识
        String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Skips the call when nobody is logged in, when the device has no ID, or, without force,
        // when the saved bound id already equals this user.
        if (!XianXingApp.islogined() || TextUtils.isEmpty(cid)
                || (!force && userid.equals(SettingUtil.getSyncClientUserId()))) {
            // Stopping by startId ends the service only if no newer start has arrived.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        XianXingApi.app_registration(cid, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The user is recorded only when status is true and code is 20000; any other reply
                // is not recorded, so the next start tries again.
                if (resp.isStatus() && resp.getCode() == 20000) {
                    SettingUtil.setSyncClientUserId(userid);
                }
                // Stops on every reply, recorded or not, so the service never outlives its
                // request.
                stopSelf(startId);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopSelf(startId);
            }
        }, this);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any request still queued with this service as its tag.
        RequestManager.cancelAll(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
