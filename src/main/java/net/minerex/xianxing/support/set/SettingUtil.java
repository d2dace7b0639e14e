/*
 * Reads and writes app settings in the private SharedPreferences file "setting". It covers the
 * current user, the user bound to this device, the push switch, unread flags per account and the
 * departure city. Every call reaches the file through XianXingApp's context, so the app must have
 * been created first.
 */
package net.minerex.xianxing.support.set;

import android.content.Context;
import android.content.SharedPreferences;

import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.model.City;

/**
 * 设置，保存在 SharedPreferences "setting" 中
 */
public class SettingUtil {

    private static final String NAME = "setting";

    private static final String CURRENT_USER_ID = "current_user_id";
    private static final String SYNC_CLIENT_USER_ID = "sync_client_user_id";
    private static final String PUSH_ENABLE = "push_enable";
    private static final String FROMCITY_ID = "fromcity_id";
    private static final String FROMCITY_NAME = "fromcity_name";

    private SettingUtil() {
    }

    /**
     * Fails until XianXingApp.onCreate has set its instance.
     */
    private static SharedPreferences getPreferences() {
        return XianXingApp.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 当前登录用户 id
     */
    public static void setCurrentUserId(String userid) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        getPreferences().edit().putString(CURRENT_USER_ID, userid).apply();
    }

    /**
     * 已向服务器登记本设备的用户 id
     */
    public static String getSyncClientUserId() {
        // Defaults to "", so a logged-out account id of "" also equals it.
        return getPreferences().getString(SYNC_CLIENT_USER_ID, "");
    }

    public static void setSyncClientUserId(String userid) {
        getPreferences().edit().putString(SYNC_CLIENT_USER_ID, userid).apply();
    }

    /**
     * 消息提醒开关，默认开
     */
    public static boolean getPushEnableEnable() {
        return getPreferences().getBoolean(PUSH_ENABLE, true);
    }

    public static void setPushEnableEnable(boolean enable) {
        getPreferences().edit().putBoolean(PUSH_ENABLE, enable).apply();
    }

    /**
     * 账户的未读标记，key 如 message_unread_rss，默认已读
     */
    public static boolean getMessageUnread(String accountid, String key) {
        // The stored key joins account id and flag. Example: account "42" with
        // "message_unread_rss" reads "42_message_unread_rss"; with no account the key starts with
        // "_".
        return getPreferences().getBoolean(accountid + "_" + key, false);
    }

    public static void setMessageUnread(String accountid, String key, boolean unread) {
        getPreferences().edit().putBoolean(accountid + "_" + key, unread).apply();
    }

    /**
     * 保存的出发城市，没有保存过为 null
     */
    public static City getFromcity() {
        // The name marks whether a city was ever saved. Without it the method returns null, and
        // XianXingApp then falls back to its default city.
        String name = getPreferences().getString(FROMCITY_NAME, null);
        if (name == null) {
            return null;
        }
        City city = new City();
        // The id may still be null if a city was saved with a null id.
        city.id = getPreferences().getString(FROMCITY_ID, null);
        city.name = name;
        return city;
    }

    public static void setFromcity(City city) {
        // Both values go into one editor, so they are applied together.
        getPreferences().edit().putString(FROMCITY_ID, city.id).putString(FROMCITY_NAME, city.name).apply();
    }
}
