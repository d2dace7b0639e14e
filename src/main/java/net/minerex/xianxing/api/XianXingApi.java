/*
 * Builds and queues the app's HTTP calls to its backend: each public static method fills a
 * parameter map, wraps it in an XianXingRequest with an HTTP method, an endpoint URL, a response
 * model class (or null) and the caller's XianXingCallback, then hands it to RequestManager with a
 * caller-supplied tag. Every map starts from getParams, which adds the stored account token when
 * one exists, plus fixed device and app fields. Endpoint URLs are built once, when the class
 * loads, from a base address read from a system property. No method returns a value; results reach
 * the caller only through the callback.
 */
package net.minerex.xianxing.api;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.model.json.CityJsoner;
import net.minerex.xianxing.data.model.json.ContactJsoner;
import net.minerex.xianxing.data.model.json.ContactListJsoner;
import net.minerex.xianxing.data.model.json.ExerciseJsoner;
import net.minerex.xianxing.data.model.json.ExerciseSimpleListJsoner;
import net.minerex.xianxing.data.model.json.FaqJsoner;
import net.minerex.xianxing.data.model.json.FaqListJsoner;
import net.minerex.xianxing.data.model.json.MessagePagerListJsoner;
import net.minerex.xianxing.data.model.json.OrderDetailJsoner;
import net.minerex.xianxing.data.model.json.OrderGoResultJsoner;
import net.minerex.xianxing.data.model.json.OrderJsoner;
import net.minerex.xianxing.data.model.json.OrderListJsoner;
import net.minerex.xianxing.data.model.json.RedEnvelopeListJsoner;
import net.minerex.xianxing.data.model.json.ScoreListJsoner;
import net.minerex.xianxing.data.model.json.SmsTokenJsoner;
import net.minerex.xianxing.data.model.json.SurplusJsoner;
import net.minerex.xianxing.data.model.json.TokenJsoner;
import net.minerex.xianxing.data.model.json.TopicListJsoner;
import net.minerex.xianxing.data.model.json.UserJsoner;
import net.minerex.xianxing.support.util.StringUtils;

/**
 * Holds no instance state. All members are static, and the only shared data read at call time is
 * XianXingApp.account, which getParams reads.
 */
public class XianXingApi {
    /**
     * Read once when the class is initialized. Every endpoint constant below is built by plain
     * concatenation at that same moment, so setting the xianxing.server property later changes no
     * URL. The base must end with a slash, because paths such as "login/entry" are appended with
     * no separator.
     */
    private final static String SERVER_URL = System.getProperty("xianxing.server", "https://api.example/");

    /**
     * Each endpoint is the base plus a fixed relative path. The login and registration methods
     * that use these build their maps with getParams(false), though getParams treats both forms
     * alike.
     */
    private final static String LOGIN_ENTRY = SERVER_URL + "login/entry";//用户登陆
    private final static String LOGIN_XICI = SERVER_URL + "login/xici";//第三方登陆，帐号和密码
    private final static String LOGIN_QQ = SERVER_URL + "login/qq";//第三方登陆, openid token
    private final static String LOGIN_PERFECTINFO = SERVER_URL + "login/perfectinfo";//手机号登录用户填写信息
    private final static String RESETPASSWORD = SERVER_URL + "login/resetpassword";

    /**
     * Used two ways: notification_sms posts to it directly, and notification_sms_check posts to it
     * with the SMS token appended as an extra path segment.
     */
    private final static String NOTIFICATION_SMS = SERVER_URL + "notification/sms";//短信验证码

    private final static String REGISTER = SERVER_URL + "register";//注册

    private final static String USER_PASSWORD = SERVER_URL + "user/password";//修改密码

    private final static String REGION_DESTINATION = SERVER_URL + "region/destination";//目的地
    private final static String RESION_HOTCITY = SERVER_URL + "region/hotcity";//热门目的城市
    private final static String TOPIC_LIST = SERVER_URL + "topic/list";//主题

    private final static String ACTIVITY_LIST = SERVER_URL + "activity/list";//活动列表
    private final static String ACTIVITY_VIEW = SERVER_URL + "activity/view";//活动详情

    private final static String FAVORITE_LIST = SERVER_URL + "favorite/list";//收藏的活动列表
    private final static String FAVORITE_ADD = SERVER_URL + "favorite/add";//添加收藏
    private final static String FAVORITE_CANCEL = SERVER_URL + "favorite/cancel";//取消收藏

    private final static String RSS_LIST = SERVER_URL + "rss/list";//订阅的活动列表
    private final static String RSS_ADD = SERVER_URL + "rss/add";//订阅
    private final static String RSS_CANCEL = SERVER_URL + "rss/cancel";//取消订阅

    private final static String PARTICIPANTS_LIST = SERVER_URL + "participants/list";//联系人列表
    private final static String PARTICIPANTS_ADD = SERVER_URL + "participants/add"; //添加和修改
    private final static String PARTICIPANTS_DELETE = SERVER_URL + "participants/delete";//删除
    private final static String PARTICIPANTS_VERIFY = SERVER_URL + "participants/verify";//验证

    private final static String SCORE_LIST = SERVER_URL + "score/list";//评价列表
    private final static String SCORE_NEW = SERVER_URL + "score/new";//评价

    private final static String ORDER_MY = SERVER_URL + "order/my";//我的订单
    private final static String ORDER_CHECK = SERVER_URL + "order/check";//判断重复下单
    private final static String ORDER_CREATE = SERVER_URL + "order/create";//创建订单
    private final static String ORDER_CANCEL = SERVER_URL + "order/cancel";//取消订单
    private final static String ORDER_GO = SERVER_URL + "order/go";//支付订单
    private final static String ORDER_DETAIL = SERVER_URL + "order/detail";//订单详情
    /**
     * Posted to by order_zerobuy with only an order_id and no model class for the reply.
     */
    private final static String ORDER_zerobuy = SERVER_URL + "order/zerobuy";//0元购订单

    private final static String REGISTER_PHONECHECK = SERVER_URL + "register/phonecheck";//检测手机号

    private final static String MESSAGE_LIST = SERVER_URL + "message/list";
    private final static String MESSAGE_GROUP = SERVER_URL + "message/group";

    private final static String ACTIVITY_FAQ = SERVER_URL + "activity/faq";
    private final static String ACTIVITY_ASK = SERVER_URL + "activity/ask";
    private final static String ACTIVITY_SURPLUS = SERVER_URL + "activity/surplus";

    private final static String APP_REGISTRATION = SERVER_URL + "app/registration";

    private final static String HONGBAO_LIST = SERVER_URL + "hongbao/list"; //获取红包列表
    /**
     * Posted to with a money amount by re_listbyordermoney. The reply is read as the same
     * RedEnvelopeListJsoner type that re_list uses for HONGBAO_LIST.
     */
    private final static String HONGBAO_LISTBYORDERMONEY = SERVER_URL + "hongbao/listbyordermoney"; //使用红包

    /**
     * 手机号登录
     *
     * @param phone
     * @param password
     * @param cb
     * @param tag
     */
    public static void login(String phone, String password, XianXingRequest.XianXingCallback cb, Object tag) {
        // Starts from getParams(false), which still carries any stored session token alongside the
        // phone and password. The reply is typed UserJsoner, the same as the other login, register
        // and perfect-info calls.
        Map<String, String> params = getParams(false);
        params.put("phone", phone);
        params.put("password", password);
        XianXingRequest<UserJsoner> request = new XianXingRequest<UserJsoner>(Request.Method.POST, LOGIN_ENTRY, params, UserJsoner.class, cb);
        // Queuing through RequestManager is the only side effect, and the outcome reaches the
        // caller only via cb.
        RequestManager.addRequest(request, tag);
    }

    /**
     * 西西帐号登录
     *
     * @param username
     * @param password
     * @param cb
     * @param tag
     */
    public static void login_xici(String username, String password, XianXingRequest.XianXingCallback cb, Object tag) {
        // Same shape as login, but sends a username instead of a phone and posts to LOGIN_XICI.
        Map<String, String> params = getParams(false);
        params.put("username", username);
        params.put("password", password);
        XianXingRequest<UserJsoner> request = new XianXingRequest<UserJsoner>(Request.Method.POST, LOGIN_XICI, params, UserJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Qq登录
     *
     * @param openid
     * @param token
     * @param cb
     * @param tag
     */
    public static void login_qq(String openid, String token, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams(false);
        params.put("openid", openid);
        // The third-party token goes under the same "token" key that getParams uses for the
        // session token, so when an account is stored, this put replaces its token in this
        // request.
        params.put("token", token);
        XianXingRequest<UserJsoner> request = new XianXingRequest<UserJsoner>(Request.Method.POST, LOGIN_QQ, params, UserJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 手机号登录用户填写信息
     *
     * @param phone
     * @param password
     * @param username
     * @param verify_token
     * @param openid
     * @param type
     * @param cb
     * @param tag
     */
    public static void login_perfectinfo(String phone, String password, String username, String verify_token, String openid, String type, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams(false);
        params.put("phone", phone);
        params.put("password", password);
        params.put("username", username);
        // The verification token is also written under "token", so when an account is logged in,
        // its session token is replaced by verify_token in this request.
        params.put("token", verify_token);
        // The openid argument is sent under the key "uid", not "openid" as in login_qq.
        params.put("uid", openid);
        params.put("type", type);
        XianXingRequest<UserJsoner> request = new XianXingRequest<UserJsoner>(Request.Method.POST, LOGIN_PERFECTINFO, params, UserJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 发送短信验证码
     *
     * @param phone
     * @param type
     * @param cb
     * @param tag
     */
    public static void notification_sms(String phone, String type, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams(false);
        params.put("phone", phone);
        params.put("type", type);
        // The reply is typed SmsTokenJsoner. notification_sms_check takes an SMS token as its
        // smstoken argument and places it in the URL rather than in the map.
        XianXingRequest<SmsTokenJsoner> request = new XianXingRequest<SmsTokenJsoner>(Request.Method.POST, NOTIFICATION_SMS, params, SmsTokenJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 短信验证码验证
     *
     * @param phone
     * @param type
     * @param smstoken
     * @param code
     * @param cb
     * @param tag
     */
    public static void notification_sms_check(String phone, String type, String smstoken, String code, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams(false);
        params.put("phone", phone);
        params.put("type", type);
        params.put("code", code);
        // smstoken is concatenated into the path without encoding, so "abc" yields
        // NOTIFICATION_SMS + "/abc" and a null value yields a URL ending in "/null". Phone, type
        // and code travel in the map, and the reply is typed TokenJsoner.
        XianXingRequest<TokenJsoner> request = new XianXingRequest<TokenJsoner>(Request.Method.POST, NOTIFICATION_SMS + "/" + smstoken, params, TokenJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 注册
     *
     * @param phone
     * @param password
     * @param username
     * @param verify_token
     * @param cb
     * @param tag
     */
    public static void register(String phone, String password, String username, String verify_token, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams(false);
        params.put("phone", phone);
        params.put("password", password);
        params.put("username", username);
        // Like login_perfectinfo, this puts verify_token under "token", displacing any session
        // token that getParams added.
        params.put("token", verify_token);
        XianXingRequest<UserJsoner> request = new XianXingRequest<UserJsoner>(Request.Method.POST, REGISTER, params, UserJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 重置密码
     *
     * @param phone
     * @param password
     * @param verify_token
     * @param cb
     * @param tag
     */
    public static void resetpassword(String phone, String password, String verify_token, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams(false);
        params.put("phone", phone);
        params.put("password", password);
        // Unlike register, the verification token goes under the key "verify_token", so any
        // session token from getParams stays in the map alongside it.
        params.put("verify_token", verify_token);
        // Passes null as the response class, as every call here without a typed reply does. The
        // callback cb is still how the result is reported.
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, RESETPASSWORD, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 修改密码
     *
     * @param password
     * @param cb
     * @param tag
     */
    public static void user_password(String password, XianXingRequest.XianXingCallback cb, Object tag) {
        // Uses the no-argument getParams, so the request carries the stored account token when one
        // exists. With no account, or an empty token, it goes out with only the new password and
        // the device fields.
        Map<String, String> params = getParams();
        params.put("password", password);
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, USER_PASSWORD, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获得目的地
     *
     * @param from
     * @param cb
     * @param tag
     */
    public static void region_destination(String from, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams(false);
        params.put("from", from);
        // The departure city is sent under "from". region_hotcity takes no filter and reads its
        // reply as the same CityJsoner type.
        XianXingRequest<CityJsoner> request = new XianXingRequest<CityJsoner>(Request.Method.GET, REGION_DESTINATION, params, CityJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获得热门目的地
     *
     * @param cb
     * @param tag
     */
    public static void region_hotcity(XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams(false);
        XianXingRequest<CityJsoner> request = new XianXingRequest<CityJsoner>(Request.Method.GET, RESION_HOTCITY, params, CityJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 活动列表
     *
     * @param fromcity
     * @param keyword
     * @param destination
     * @param time
     * @param cost
     * @param page
     * @param cb
     * @param tag
     */
    public static void activity_list(String fromcity, String keyword, String destination, String time, String cost, int page, XianXingRequest.XianXingCallback cb, Object tag) {
        // Each optional filter is added only when TextUtils.isEmpty is false, that is, when it is
        // neither null nor zero-length. An empty keyword therefore leaves the key out rather than
        // sending an empty value.
        Map<String, String> params = getParams();
        if (!TextUtils.isEmpty(fromcity)) {
            params.put("from", fromcity);
        }

        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        if (!TextUtils.isEmpty(destination)) {
            // The destination argument is sent under the key "city".
            params.put("city", destination);
        }
        if (!TextUtils.isEmpty(time)) {
            params.put("time", time);
        }
        if (!TextUtils.isEmpty(cost)) {
            // The cost argument is sent under the key "play".
            params.put("play", cost);
        }
        // page is passed through as given, with no range check. pagesize is fixed at 10 here and
        // in every other paged call in this class, so callers control only which page they get,
        // not how many items it holds.
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(10));
        XianXingRequest<ExerciseSimpleListJsoner> request = new XianXingRequest<ExerciseSimpleListJsoner>(Request.Method.GET, ACTIVITY_LIST, params, ExerciseSimpleListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 活动详情
     *
     * @param id
     * @param cb
     * @param tag
     */
    public static void activity_view(String id, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        // id is put even when null. HashMap accepts a null value, and how it is sent is left to
        // XianXingRequest.
        params.put("id", id);
        XianXingRequest<ExerciseJsoner> request = new XianXingRequest<ExerciseJsoner>(Request.Method.GET, ACTIVITY_VIEW, params, ExerciseJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 收藏列表
     *
     * @param id
     * @param page
     * @param cb
     * @param tag
     */
    public static void favorite_list(String id, int page, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        // Sends an id along with the paging fields. The reply reuses ExerciseSimpleListJsoner, the
        // same type as activity_list and rss_list.
        params.put("id", id);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(10));
        XianXingRequest<ExerciseSimpleListJsoner> request = new XianXingRequest<ExerciseSimpleListJsoner>(Request.Method.GET, FAVORITE_LIST, params, ExerciseSimpleListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 添加收藏
     *
     * @param id
     * @param cb
     * @param tag
     */
    public static void favorite_add(String id, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("id", id);
        // favorite_add and favorite_cancel differ only in URL. Both post just the id and name no
        // typed reply.
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, FAVORITE_ADD, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 取消收藏
     *
     * @param id
     * @param cb
     * @param tag
     */
    public static void favorite_cancel(String id, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("id", id);
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, FAVORITE_CANCEL, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 订阅列表
     *
     * @param id
     * @param page
     * @param cb
     * @param tag
     */
    public static void rss_list(String id, int page, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("id", id);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(10));
        XianXingRequest<ExerciseSimpleListJsoner> request = new XianXingRequest<ExerciseSimpleListJsoner>(Request.Method.GET, RSS_LIST, params, ExerciseSimpleListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 添加订阅
     *
     * @param id
     * @param cb
     * @param tag
     */
    public static void rss_add(String id, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("id", id);
        // rss_add and rss_cancel mirror the favorite pair: the same id-only body, posted to
        // different endpoints.
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, RSS_ADD, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 取消订阅
     *
     * @param id
     * @param cb
     * @param tag
     */
    public static void rss_cancel(String id, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("id", id);
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, RSS_CANCEL, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 联系人接口
     *
     * @param cb
     * @param tag
     */
    public static void participants_list(XianXingRequest.XianXingCallback cb, Object tag) {
        // Sends only the common fields from getParams, with no paging fields, unlike most list
        // calls here.
        Map<String, String> params = getParams();
        XianXingRequest<ContactListJsoner> request = new XianXingRequest<ContactListJsoner>(Request.Method.GET, PARTICIPANTS_LIST, params, ContactListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 添加和修改联系人接口
     *
     * @param id
     * @param name
     * @param sex
     * @param identity
     * @param phone
     * @param cb
     * @param tag
     */
    public static void participants_add(String id, String name, String sex, String identity, String phone, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        // A null or empty id is left out, which is the add case. A non-empty id is sent so that
        // the same endpoint handles a modification.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("name", name);
        // Gender becomes "1" only when sex equals "男" exactly. Any other value, including null,
        // becomes "0", because equals is called on the literal. For example, "女" maps to "0".
        params.put("gender", "男".equals(sex) ? String.valueOf(1) : String.valueOf(0));
        params.put("identity", identity);
        params.put("phone", phone);
        XianXingRequest<ContactJsoner> request = new XianXingRequest<ContactJsoner>(Request.Method.POST, PARTICIPANTS_ADD, params, ContactJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 删除联系人接口
     *
     * @param id
     * @param cb
     * @param tag
     */
    public static void participants_delete(String id, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("id", id);
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, PARTICIPANTS_DELETE, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 验证联系人接口
     */
    public static void participants_verify(String name, String sex, String identity, String phone, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("name", name);
        // Here sex is sent as given, without the "男"→"1" mapping that participants_add applies.
        // The two methods can therefore send different gender values for the same input.
        params.put("gender", sex);
        params.put("identity", identity);
        params.put("phone", phone);
        // The reply is typed ContactJsoner, the same as participants_add.
        XianXingRequest<ContactJsoner> request = new XianXingRequest<ContactJsoner>(Request.Method.POST, PARTICIPANTS_VERIFY, params, ContactJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 评价列表
     *
     * @param page
     * @param cb
     * @param tag
     */
    public static void score_list(int page, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("page", String.valueOf(page));
        // Paged like the other lists, with no filter beyond the fields getParams supplies.
        params.put("pagesize", String.valueOf(10));
        XianXingRequest<ScoreListJsoner> request = new XianXingRequest<ScoreListJsoner>(Request.Method.GET, SCORE_LIST, params, ScoreListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 发布评价
     *
     * @param id
     * @param descriptionScore
     * @param serviceScore
     * @param cb
     * @param tag
     */
    public static void score_new(String id, String descriptionScore, String serviceScore, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("id", id);
        params.put("description", descriptionScore);
        // The service score is sent under the key "server".
        params.put("server", serviceScore);
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, SCORE_NEW, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 我的订单
     *
     * @param type
     * @param page
     * @param cb
     * @param tag
     */
    public static void order_my(String type, int page, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        // type is put unchecked next to the paging fields, and the reply is read as
        // OrderListJsoner.
        params.put("type", type);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(10));
        XianXingRequest<OrderListJsoner> request = new XianXingRequest<OrderListJsoner>(Request.Method.GET, ORDER_MY, params, OrderListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 判断重复订单
     *
     * @param realname
     * @param phone
     * @param o_realname
     * @param o_phone
     * @param cb
     * @param tag
     */
    public static void order_check(String realname, String phone, String o_realname, String o_phone, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("realname", realname);
        params.put("phone", phone);
        params.put("o_realname", o_realname);
        params.put("o_phone", o_phone);
        // Posts the same four contact fields that the longer order_create overload sends, without
        // the activity id, message or joins. No typed reply is named, so the result arrives only
        // through cb.
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, ORDER_CHECK, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 订单创建
     *
     * @param id
     * @param realname
     * @param phone
     * @param o_realname
     * @param o_phone
     * @param message
     * @param joins
     * @param cb
     * @param tag
     */
    public static void order_create(String id, String realname, String phone, String o_realname, String o_phone, String message, String joins, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("id", id);
        params.put("realname", realname);
        params.put("phone", phone);
        params.put("o_realname", o_realname);
        params.put("o_phone", o_phone);
        // message and the other fields are put even when null or empty. Nothing here filters them
        // as activity_list does.
        params.put("message", message);
        params.put("joins", joins);
        XianXingRequest<OrderJsoner> request = new XianXingRequest<OrderJsoner>(Request.Method.POST, ORDER_CREATE, params, OrderJsoner.class, cb);
        // The log line comes from a copy with the token removed, so the map already given to the
        // request keeps its token. Logging after the request is built does not alter what is sent.
        Logger.d(paramsForLog(params));
        RequestManager.addRequest(request, tag);
    }

    /**
     * 订单创建
     *
     * @param id
     * @param joins
     * @param redpacker 红包 id，可为空
     * @param cb
     * @param tag
     */
    public static void order_create(String id, String joins, String redpacker, XianXingRequest.XianXingCallback cb, Object tag) {
        // This overload sends no realname, phone, o_realname, o_phone or message fields. It sends
        // only the activity id, joins and an optional red-packet id.
        Map<String, String> params = getParams();
        params.put("id", id);
        params.put("joins", joins);
        // hongbao_id is included only when StringUtils.isnull returns false for redpacker.
        // Otherwise the order is posted without it.
        if (!StringUtils.isnull(redpacker)) {
            params.put("hongbao_id", redpacker);
        }
        XianXingRequest<OrderJsoner> request = new XianXingRequest<OrderJsoner>(Request.Method.POST, ORDER_CREATE, params, OrderJsoner.class, cb);
        Logger.d(paramsForLog(params));
        RequestManager.addRequest(request, tag);
    }

    /**
     * 取消订单
     *
     * @param id
     * @param cb
     * @param tag
     */
    public static void order_cancel(String id, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        // The order calls from here on send the order under "order_id", whereas order_create sends
        // the activity under "id".
        params.put("order_id", id);
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, ORDER_CANCEL, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 支付订单
     *
     * @param id
     * @param cb
     * @param tag
     */
    public static void order_go(String id, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("order_id", id);
        // is_fastpay is always sent as "1", and the reply is typed OrderGoResultJsoner.
        params.put("is_fastpay", "1");
        XianXingRequest<OrderGoResultJsoner> request = new XianXingRequest<OrderGoResultJsoner>(Request.Method.POST, ORDER_GO, params, OrderGoResultJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 我的订单详情
     *
     * @param id
     * @param cb
     * @param tag
     */
    public static void order_detail(String id, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("order_id", id);
        XianXingRequest<OrderDetailJsoner> request = new XianXingRequest<OrderDetailJsoner>(Request.Method.GET, ORDER_DETAIL, params, OrderDetailJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 用户0元购
     *
     * @param order_id
     * @param cb
     * @param tag
     */
    public static void order_zerobuy(String order_id, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("order_id", order_id);
        // Posts only the order_id, with a null response class, so the callback receives no typed
        // model.
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, ORDER_zerobuy, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 消息列表
     *
     * @param page
     * @param type
     * @param cb
     * @param tag
     */
    public static void message_list(int page, String type, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        // type is put even when null, and paging uses the fixed size of 10.
        params.put("type", type);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(10));
        XianXingRequest<MessagePagerListJsoner> request = new XianXingRequest<MessagePagerListJsoner>(Request.Method.GET, MESSAGE_LIST, params, MessagePagerListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 消息分组
     *
     * @param cb
     * @param tag
     */
    public static void message_group(XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        // Reads its reply as MessagePagerListJsoner, the same type as message_list, though it
        // sends no paging fields.
        XianXingRequest<MessagePagerListJsoner> request = new XianXingRequest<MessagePagerListJsoner>(Request.Method.GET, MESSAGE_GROUP, params, MessagePagerListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 问题列表
     *
     * @param activityid
     * @param page
     * @param cb
     * @param tag
     */
    public static void activity_faq(String activityid, int page, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        // The activity id goes under "id". activity_ask and activity_surplus use the same key for
        // the same value.
        params.put("id", activityid);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(10));
        XianXingRequest<FaqListJsoner> request = new XianXingRequest<FaqListJsoner>(Request.Method.GET, ACTIVITY_FAQ, params, FaqListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 提问
     *
     * @param activityid
     * @param content
     * @param cb
     * @param tag
     */
    public static void activity_ask(String activityid, String content, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("id", activityid);
        params.put("content", content);
        // The question text is posted under "content", and the reply is typed FaqJsoner.
        XianXingRequest<FaqJsoner> request = new XianXingRequest<FaqJsoner>(Request.Method.POST, ACTIVITY_ASK, params, FaqJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 活动剩余情况
     *
     * @param activityid
     * @param cb
     * @param tag
     */
    public static void activity_surplus(String activityid, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("id", activityid);
        XianXingRequest<SurplusJsoner> request = new XianXingRequest<SurplusJsoner>(Request.Method.GET, ACTIVITY_SURPLUS, params, SurplusJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 绑定设备
     *
     * @param cid
     * @param cb
     * @param tag
     */
    public static void app_registration(String cid, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        // The platform name "Android" is fixed. cid is sent as given, so a null cid is placed in
        // the map as null.
        params.put("app", "Android");
        params.put("cid", cid);
        XianXingRequest<Object> request = new XianXingRequest<Object>(Request.Method.POST, APP_REGISTRATION, params, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获取红包列表
     *
     * @param page
     * @param cb
     * @param tag
     */
    public static void re_list(int page, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(10));
        XianXingRequest<RedEnvelopeListJsoner> request = new XianXingRequest<RedEnvelopeListJsoner>(Request.Method.GET, HONGBAO_LIST, params, RedEnvelopeListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 使用红包
     *
     * @param mooney
     * @param cb
     * @param tag
     */
    public static void re_listbyordermoney(String mooney, XianXingRequest.XianXingCallback cb, Object tag) {
        Map<String, String> params = getParams();
        // The amount is sent as the caller's string under "money", with no parsing or validation
        // here.
        params.put("money", mooney);
        XianXingRequest<RedEnvelopeListJsoner> request = new XianXingRequest<RedEnvelopeListJsoner>(Request.Method.POST, HONGBAO_LISTBYORDERMONEY, params, RedEnvelopeListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 主题列表
     *
     * @param cb
     * @param tag
     */
    public static void topic_list(XianXingRequest.XianXingCallback cb, Object tag) {
        // Like the region calls, this uses getParams(false), yet a stored token is still attached.
        Map<String, String> params = getParams(false);
        XianXingRequest<TopicListJsoner> request = new XianXingRequest<TopicListJsoner>(Request.Method.GET, TOPIC_LIST, params, TopicListJsoner.class, cb);
        RequestManager.addRequest(request, tag);
    }

    private static Map<String, String> getParams() {
        // Shorthand used by the calls that act for the logged-in user. In effect it is identical
        // to getParams(false).
        return getParams(true);
    }

    // needtoken 不起作用：只要已登录就会附带 token
    private static Map<String, String> getParams(Boolean needtoken) {
        // A new HashMap is built on each call, so callers may add or overwrite keys without
        // affecting other requests.
        Map<String, String> params = new HashMap<String, String>();
        // The token is added only when an account exists and its token is neither null nor empty.
        // Otherwise the key is absent rather than empty.
        if (XianXingApp.account != null && !TextUtils.isEmpty(XianXingApp.account.token)) {
            params.put("token", XianXingApp.account.token);
        }
        // These device fields are added after the token, so a caller's later put of "token"
        // replaces only the token. systemversion and model are read from android.os.Build on each
        // call.
        params.put("system", "android");
        params.put("systemversion", Build.VERSION.RELEASE);
        // The app version is a fixed literal and is not read from the installed package.
        params.put("appversion", "1.5.3");
        params.put("model", Build.MODEL);
        return params;
    }

    // 日志中不输出登录 token
    private static String paramsForLog(Map<String, String> params) {
        // Copying first means removing "token" touches only the log copy, and the map passed to
        // XianXingRequest keeps it. For example, a map {token=x, id=5} logs as {id=5}; HashMap may
        // print keys in any order.
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("token");
        return logParams.toString();
    }
}
