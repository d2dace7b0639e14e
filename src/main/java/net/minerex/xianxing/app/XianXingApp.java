/*
 * Sets up process-wide state once per launch. It creates the request queue, image loader, location
 * client and user DAO. It then loads the default account and the saved departure city, which later
 * code reads through the public static fields and helpers.
 */
package net.minerex.xianxing.app;

import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.minerex.xianxing.api.RequestManager;
import net.minerex.xianxing.data.dao.UserDao;
import net.minerex.xianxing.data.model.Account;
import net.minerex.xianxing.data.model.City;
import net.minerex.xianxing.support.set.SettingUtil;

/**
 * 应用入口：恢复默认账户和出发城市，初始化请求队列、图片加载和定位
 */
public class XianXingApp extends Application {

    private static XianXingApp instance;

    public static Account account;      //当前账户，未登录为 null
    public static City fromcity;        //出发城市
    public static LocationClient mLocationClient;
    public static UserDao userDao;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because SettingUtil reads its preferences through getContext,
        // which uses instance.
        instance = this;
        // The queue exists before any code below or elsewhere can add a request.
        RequestManager.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        mLocationClient = new LocationClient(this);
        userDao = new UserDao(this);
        // Stays null when no default account is stored, which makes islogined false.
        account = userDao.getdefaultAccount();
        // Null means no city was ever saved; the block below then sets Nanjing, with id "1", as
        // the default.
        fromcity = SettingUtil.getFromcity();
        if (fromcity == null) {
            // 没有保存过出发城市时默认南京
            fromcity = new City();
            fromcity.id = "1";
            fromcity.name = "南京";
        }
    }

    public static XianXingApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * An account without a user object does not count as logged in.
     */
    public static boolean islogined() {
        return account != null && account.user != null;
    }

    /**
     * 当前账户的用户 id，未登录为 ""
     */
    public static String getAccountid() {
        // Returns "" when logged out, so callers can compare the id with equals without checking
        // for null.
        return islogined() ? account.user.uid : "";
    }

    public void saveaccount() {
        userDao.insertAccount(account);
    }

    /**
     * Requires account to be non-null; the changed account is then written back through the DAO.
     */
    public void saveAccountToken(String token) {
        account.token = token;
        saveaccount();
    }

    /**
     * Updates both the in-memory field and the stored preference, so the next onCreate restores
     * this city.
     */
    public static void saveFromcity(City city) {
        fromcity = city;
        SettingUtil.setFromcity(city);
    }
}
