/*
 * Stand-in for the app's server, the one XianXingApi.SERVER_URL names (the system property
 * xianxing.server points the app at this one). A small working server on com.sun.net.httpserver
 * and Gson that answers every endpoint XianXingApi calls, with the envelope XianXingRequest reads
 * ({"status", "code", "message", "token", "data"}), and works on its own in-memory state, seeded
 * from seed.json next to this class. No SMS can be sent here: each code is written to System.out.
 * Pictures named in the seed (img/...) are answered with one-colour PNGs.
 *
 * Alone: java -cp target/classes:gson-2.3.1.jar net.minerex.xianxing.stubserver.StubServer 8080
 */
package net.minerex.xianxing.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {

    private static final int OK = 20000;
    private static final int NO_TOKEN = 50002; // 没有或过期的 token：app 清除帐号并打开登录
    private static final int BAD_PARAM = 40000;
    private static final int WRONG_LOGIN = 40001;
    private static final int CONFLICT = 40002;
    private static final int NOT_FOUND = 40003;
    private static final int WRONG_CODE = 40004;
    private static final int REFUSED = 40005;
    private static final int NO_PATH = 40400;

    private static final long HOUR = 3600 * 1000L;
    private static final long DAY = 24 * HOUR;

    /** Order status values as OrderDetail.order_status.value; order/my names them by Order.Ordertype. */
    private static final List<String> ORDER_TYPES = Arrays.asList("", "waiting", "completed", "canceled", "refunded");
    private static final String[] ORDER_TEXTS = {"", "待付款", "已付款", "已取消", "已退款"};
    private static final String[] MESSAGE_TYPES = {"comment", "notice"};

    /** Calls that carry no session (getParams(false)); a token sent along is not looked at. */
    private static final Set<String> PUBLIC = new HashSet<String>(Arrays.asList("login/entry", "login/xici",
            "login/perfectinfo", "login/resetpassword", "notification/sms", "register", "region/destination",
            "region/hotcity", "topic/list"));
    /** Calls open to everyone; a token, when sent, must be valid and names the caller. */
    private static final Set<String> OPTIONAL = new HashSet<String>(Arrays.asList("activity/list",
            "activity/view", "activity/faq", "activity/surplus"));
    /** Calls for a logged-in user only. */
    private static final Set<String> USER = new HashSet<String>(Arrays.asList("user/password", "favorite/list",
            "favorite/add", "favorite/cancel", "rss/list", "rss/add", "rss/cancel", "participants/list",
            "participants/add", "participants/delete", "score/list", "score/new", "order/my", "order/check",
            "order/create", "order/cancel", "order/go", "order/detail", "order/zerobuy", "message/list",
            "message/group", "activity/ask", "app/registration", "hongbao/list", "hongbao/listbyordermoney"));

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer server;
    private Seed db;
    private int seq = 500000;
    /** This request's own address, for the picture URLs. */
    private String base = "";
    private final Map<String, String> sessions = new HashMap<String, String>(); // token -> uid
    private final Map<String, Sms> smsTokens = new HashMap<String, Sms>();
    private final Map<String, Sms> verifyTokens = new HashMap<String, Sms>();
    private final Map<String, String> lastCodes = new HashMap<String, String>(); // phone -> code

    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer on http://127.0.0.1:" + port + "/ (app: -Dxianxing.server=http://127.0.0.1:"
                + port + "/)");
    }

    /**
     * Loads the seed and listens on 127.0.0.1.
     *
     * @param port 0 for a free port
     * @return the bound port
     */
    public synchronized int start(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last SMS code sent to phone (the same one the log shows), or null. */
    public synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    // ---------------------------------------------------------------- http

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("img/")) {
            send(ex, 200, picture(path), "image/png");
            return;
        }
        Map<String, String> p = new HashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(readAll(ex.getRequestBody()), "UTF-8"), p);
        Map<String, Object> answer;
        synchronized (this) {
            base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            try {
                answer = dispatch(path, p);
            } catch (Refusal r) {
                answer = envelope(false, r.code, r.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = envelope(false, 50000, "服务器错误", null);
            }
        }
        System.out.println("[StubServer] " + ex.getRequestMethod() + " /" + path + " -> " + answer.get("code"));
        send(ex, 200, gson.toJson(answer).getBytes("UTF-8"), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** GET parameters come in the query, POST ones as an x-www-form-urlencoded body. */
    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- dispatch

    private Map<String, Object> dispatch(String path, Map<String, String> p) {
        if (path.startsWith("notification/sms/")) {
            return smsCheck(path.substring("notification/sms/".length()), p);
        }
        User me = null;
        if (OPTIONAL.contains(path) || USER.contains(path)) {
            String token = p.get("token");
            if (token != null) {
                me = user(sessions.get(token));
                if (me == null) {
                    throw new Refusal(NO_TOKEN, "登录已过期，请重新登录");
                }
            } else if (USER.contains(path)) {
                throw new Refusal(NO_TOKEN, "请先登录");
            }
        } else if (!PUBLIC.contains(path)) {
            throw new Refusal(NO_PATH, "没有这个接口：" + path);
        }
        switch (path) {
            case "login/entry":
                return login(p);
            case "login/xici":
                return loginXici(p);
            case "login/perfectinfo":
                return perfectinfo(p);
            case "login/resetpassword":
                return resetpassword(p);
            case "notification/sms":
                return sms(p);
            case "register":
                return register(p);
            case "user/password":
                me.password = need(p, "password");
                return ok(null);
            case "region/destination":
                return ok(page(destinations(p.get("from")), p));
            case "region/hotcity":
                return ok(page(hotcities(), p));
            case "topic/list":
                return ok(page(topics(), p));
            case "activity/list":
                return ok(page(activities(p), p));
            case "activity/view":
                return ok(exercise(activity(p.get("id")), me));
            case "activity/surplus":
                return ok(map("surplus", surplus(activity(p.get("id")))));
            case "activity/faq":
                return ok(page(faqs(activity(p.get("id"))), p));
            case "activity/ask":
                return ask(me, p);
            case "favorite/list":
                return ok(page(simples(me.favorites, false), p));
            case "favorite/add":
            case "favorite/cancel":
                return favorite(me, p.get("id"), path.endsWith("add"));
            case "rss/list":
                return ok(page(simples(me.rss, true), p));
            case "rss/add":
            case "rss/cancel":
                return rss(me, p.get("id"), path.endsWith("add"));
            case "participants/list":
                return ok(page(contacts(me), p));
            case "participants/add":
                return participantsAdd(me, p);
            case "participants/delete":
                db.contacts.remove(contact(me, p.get("id")));
                return ok(map("id", p.get("id")));
            case "score/list":
                return ok(page(scores(me), p));
            case "score/new":
                return scoreNew(me, p);
            case "order/my":
                return ok(page(orders(me, p.get("type")), p));
            case "order/check":
                return orderCheck(me, p);
            case "order/create":
                return orderCreate(me, p);
            case "order/cancel":
                return orderCancel(me, p);
            case "order/go":
                return orderGo(me, p);
            case "order/detail":
                return ok(detail(order(me, p.get("order_id")), me));
            case "order/zerobuy":
                return zerobuy(me, p);
            case "message/group":
                return ok(page(groups(me), p));
            case "message/list":
                return messageList(me, p);
            case "app/registration":
                me.cid = need(p, "cid");
                return ok(map("uid", me.uid, "cid", me.cid));
            case "hongbao/list":
                return ok(page(envelopes(me, null), p));
            case "hongbao/listbyordermoney":
                return ok(page(envelopes(me, money(p.get("money"))), p));
            default:
                throw new Refusal(NO_PATH, "没有这个接口：" + path);
        }
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> login(Map<String, String> p) {
        User u = byPhone(p.get("phone"));
        if (u == null || u.password == null || !u.password.equals(p.get("password"))) {
            throw new Refusal(WRONG_LOGIN, "手机号或密码错误");
        }
        return session(u);
    }

    /** A Xici account that has no phone yet answers with an empty phone; the app then binds one. */
    private Map<String, Object> loginXici(Map<String, String> p) {
        for (User u : db.users) {
            if (u.xici != null && u.xici.equals(p.get("username")) && u.xici_password.equals(p.get("password"))) {
                return session(u);
            }
        }
        throw new Refusal(WRONG_LOGIN, "西祠帐号或密码错误");
    }

    /** Binds a phone (checked by SMS, token = the verify token) and a password to the account uid. */
    private Map<String, Object> perfectinfo(Map<String, String> p) {
        String phone = need(p, "phone");
        verified(p.get("token"), phone);
        User u = user(p.get("uid"));
        if (u == null) {
            throw new Refusal(NOT_FOUND, "用户不存在");
        }
        User other = byPhone(phone);
        if (other != null && other != u) {
            throw new Refusal(CONFLICT, "该手机号已注册");
        }
        u.password = need(p, "password");
        u.username = need(p, "username");
        u.phone = phone;
        return session(u);
    }

    private Map<String, Object> sms(Map<String, String> p) {
        String phone = need(p, "phone");
        String type = need(p, "type");
        boolean known = byPhone(phone) != null;
        if ("regist".equals(type) && known) {
            throw new Refusal(CONFLICT, "该手机号已注册");
        }
        if ("lostpasswd".equals(type) && !known) {
            throw new Refusal(NOT_FOUND, "该手机号未注册");
        }
        Sms sms = new Sms();
        sms.phone = phone;
        sms.type = type;
        sms.code = String.format("%06d", random.nextInt(1000000));
        String smsToken = newToken();
        smsTokens.put(smsToken, sms);
        lastCodes.put(phone, sms.code);
        System.out.println("[StubServer] SMS code for " + phone + " (" + type + "): " + sms.code);
        return ok(map("smsToken", smsToken));
    }

    /** notification/sms/{smsToken}: a right code gives the verify token for register / reset / bind. */
    private Map<String, Object> smsCheck(String smsToken, Map<String, String> p) {
        Sms sms = smsTokens.get(smsToken);
        if (sms == null) {
            throw new Refusal(WRONG_CODE, "验证码已失效，请重新获取");
        }
        if (!sms.phone.equals(p.get("phone")) || !sms.type.equals(p.get("type")) || !sms.code.equals(p.get("code"))) {
            throw new Refusal(WRONG_CODE, "验证码错误");
        }
        smsTokens.remove(smsToken);
        String token = newToken();
        verifyTokens.put(token, sms);
        return ok(map("smsToken", smsToken, "token", token));
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = need(p, "phone");
        verified(p.get("token"), phone);
        if (byPhone(phone) != null) {
            throw new Refusal(CONFLICT, "该手机号已注册");
        }
        User u = new User();
        u.uid = next();
        u.phone = phone;
        u.password = need(p, "password");
        u.username = need(p, "username");
        u.type = "phone";
        init(u);
        db.users.add(u);
        return session(u);
    }

    private Map<String, Object> resetpassword(Map<String, String> p) {
        String phone = need(p, "phone");
        verified(p.get("verify_token"), phone);
        User u = byPhone(phone);
        if (u == null) {
            throw new Refusal(NOT_FOUND, "该手机号未注册");
        }
        u.password = need(p, "password");
        return ok(null);
    }

    private void verified(String token, String phone) {
        Sms sms = token == null ? null : verifyTokens.get(token);
        if (sms == null || !sms.phone.equals(phone)) {
            throw new Refusal(WRONG_CODE, "验证已失效，请重新获取验证码");
        }
        verifyTokens.remove(token);
    }

    private Map<String, Object> session(User u) {
        String token = newToken();
        sessions.put(token, u.uid);
        Map<String, Object> answer = ok(userJson(u));
        answer.put("token", token);
        return answer;
    }

    // ---------------------------------------------------------------- cities, topics, activities

    /** The destinations of the activities that leave from the city of this name. */
    private List<Object> destinations(String fromName) {
        City from = cityByName(fromName);
        List<Object> out = new ArrayList<Object>();
        for (City c : db.cities) {
            for (Activity a : db.activities) {
                if (from != null && from.id.equals(a.from) && c.id.equals(a.city)) {
                    out.add(map("id", c.id, "name", c.name));
                    break;
                }
            }
        }
        return out;
    }

    private List<Object> hotcities() {
        List<Object> out = new ArrayList<Object>();
        for (City c : db.cities) {
            if (c.hot) {
                out.add(map("id", c.id, "name", c.name));
            }
        }
        return out;
    }

    private List<Object> topics() {
        List<Object> out = new ArrayList<Object>();
        for (Topic t : db.topics) {
            out.add(map("id", t.id, "name", t.name, "banner", url(t.banner), "docimg", url(t.docimg), "url", t.url,
                    "statue", t.statue, "create_time", time(t.created)));
        }
        return out;
    }

    /**
     * Filters: from (departure city name), keyword, city (destination id), play (mode key), time
     * ("week": trip starts within 7 days, "month": within 30 days, "later": 30 days or more ahead).
     */
    private List<Object> activities(Map<String, String> p) {
        String from = p.get("from");
        City fromCity = cityByName(from);
        String keyword = p.get("keyword");
        List<Object> out = new ArrayList<Object>();
        for (Activity a : db.activities) {
            if (from != null && (fromCity == null || !fromCity.id.equals(a.from))) {
                continue;
            }
            if (keyword != null && !(a.title + " " + a.intro + " " + city(a.city).name).contains(keyword)) {
                continue;
            }
            if ((p.get("city") != null && !p.get("city").equals(a.city))
                    || (p.get("play") != null && !p.get("play").equals(a.mode))
                    || (p.get("time") != null && !inTime(a, p.get("time")))) {
                continue;
            }
            out.add(simple(a));
        }
        return out;
    }

    private static boolean inTime(Activity a, String time) {
        long ahead = a.trip - System.currentTimeMillis();
        if ("week".equals(time)) {
            return ahead >= 0 && ahead < 7 * DAY;
        } else if ("month".equals(time)) {
            return ahead >= 0 && ahead < 30 * DAY;
        } else if ("later".equals(time)) {
            return ahead >= 30 * DAY;
        }
        return false;
    }

    /** Favourites (activity ids) or subscriptions (leader uids: their activities). */
    private List<Object> simples(List<String> ids, boolean leaders) {
        List<Object> out = new ArrayList<Object>();
        for (String id : ids) {
            for (Activity a : db.activities) {
                if (id.equals(leaders ? a.leader : a.id)) {
                    out.add(simple(a));
                }
            }
        }
        return out;
    }

    private Map<String, Object> favorite(User me, String id, boolean add) {
        activity(id);
        me.favorites.remove(id);
        if (add) {
            me.favorites.add(0, id);
        }
        return ok(map("id", id, "isFavorite", add));
    }

    /** Subscribes to the leader of the activity id. */
    private Map<String, Object> rss(User me, String id, boolean add) {
        Activity a = activity(id);
        me.rss.remove(a.leader);
        if (add) {
            me.rss.add(0, a.leader);
        }
        return ok(map("id", a.leader, "isRss", add));
    }

    private int surplus(Activity a) {
        int taken = 0;
        for (Order o : db.orders) {
            if (o.activity.equals(a.id) && (o.status == 1 || o.status == 2)) {
                taken += o.joins.size();
            }
        }
        return Math.max(0, a.places - taken);
    }

    private List<Object> faqs(Activity a) {
        List<Object> out = new ArrayList<Object>();
        for (Faq f : db.faqs) {
            if (f.activity.equals(a.id)) {
                out.add(0, faqJson(f));
            }
        }
        return out;
    }

    private Map<String, Object> ask(User me, Map<String, String> p) {
        Faq f = new Faq();
        f.id = next();
        f.activity = activity(p.get("id")).id;
        f.uid = me.uid;
        f.content = need(p, "content");
        f.time = System.currentTimeMillis();
        db.faqs.add(f);
        return ok(faqJson(f));
    }

    // ---------------------------------------------------------------- participants, scores

    private List<Object> contacts(User me) {
        List<Object> out = new ArrayList<Object>();
        for (Contact c : db.contacts) {
            if (c.uid.equals(me.uid)) {
                out.add(c.json());
            }
        }
        return out;
    }

    /** Adds, or edits when an id is given. gender arrives as "1" (男) or "0". */
    private Map<String, Object> participantsAdd(User me, Map<String, String> p) {
        Contact c;
        if (p.get("id") != null) {
            c = contact(me, p.get("id"));
        } else {
            c = new Contact();
            c.id = next();
            c.uid = me.uid;
            db.contacts.add(c);
        }
        c.name = need(p, "name");
        c.gender = p.get("gender");
        c.identity = need(p, "identity");
        c.phone = need(p, "phone");
        return ok(c.json());
    }

    /** One row for each paid order: its leader can be rated once. */
    private List<Object> scores(User me) {
        List<Object> out = new ArrayList<Object>();
        for (Order o : db.orders) {
            if (o.uid.equals(me.uid) && o.status == 2) {
                out.add(0, scoreJson(o));
            }
        }
        return out;
    }

    private Map<String, Object> scoreNew(User me, Map<String, String> p) {
        Order o = order(me, p.get("id"));
        if (o.status != 2) {
            throw new Refusal(REFUSED, "订单未完成，不能评价");
        }
        if (o.rated) {
            throw new Refusal(CONFLICT, "已经评价过了");
        }
        try {
            o.description = Float.parseFloat(need(p, "description"));
            o.service = Float.parseFloat(need(p, "server"));
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_PARAM, "请评分");
        }
        o.rated = true;
        o.ratetime = System.currentTimeMillis();
        return ok(scoreJson(o));
    }

    // ---------------------------------------------------------------- orders

    private List<Object> orders(User me, String type) {
        int status = ORDER_TYPES.indexOf(type);
        if (status < 1) {
            throw new Refusal(BAD_PARAM, "订单类型错误");
        }
        List<Object> out = new ArrayList<Object>();
        for (Order o : db.orders) {
            if (o.uid.equals(me.uid) && o.status == status) {
                out.add(0, orderJson(o));
            }
        }
        return out;
    }

    /** A repeated order: an unpaid one for the same contact name and phone. */
    private Map<String, Object> orderCheck(User me, Map<String, String> p) {
        for (Order o : db.orders) {
            if (o.uid.equals(me.uid) && o.status == 1 && o.realname.equals(p.get("realname")) && o.tel.equals(p.get("phone"))) {
                throw new Refusal(CONFLICT, "您已有一个待付款的订单");
            }
        }
        return ok(null);
    }

    /** joins: the caller's participant ids, comma-joined; hongbao_id: one of the caller's envelopes. */
    private Map<String, Object> orderCreate(User me, Map<String, String> p) {
        Activity a = activity(p.get("id"));
        long now = System.currentTimeMillis();
        if (now < a.start || now > a.end) {
            throw new Refusal(REFUSED, now < a.start ? "报名尚未开始" : "报名已结束");
        }
        Order o = new Order();
        o.joins = new ArrayList<Contact>();
        for (String id : need(p, "joins").split(",")) {
            if (!id.trim().isEmpty()) {
                o.joins.add(gson.fromJson(gson.toJson(contact(me, id.trim())), Contact.class));
            }
        }
        if (o.joins.isEmpty()) {
            throw new Refusal(BAD_PARAM, "请选择报名人");
        }
        if (surplus(a) < o.joins.size()) {
            throw new Refusal(REFUSED, "亲，就晚了1秒，名额已满");
        }
        o.order_id = next();
        o.uid = me.uid;
        o.activity = a.id;
        o.status = 1;
        o.time = now;
        o.realname = p.containsKey("realname") ? p.get("realname") : me.username;
        o.tel = p.containsKey("phone") ? p.get("phone") : me.phone;
        o.o_realname = p.get("o_realname");
        o.o_tel = p.get("o_phone");
        o.message = p.get("message");
        BigDecimal money = new BigDecimal(a.price).multiply(BigDecimal.valueOf(o.joins.size()));
        if (p.get("hongbao_id") != null) {
            Envelope e = envelopeById(p.get("hongbao_id"));
            if (e == null || !e.uid.equals(me.uid) || !usable(e, money)) {
                throw new Refusal(REFUSED, "该红包不能用于本订单");
            }
            use(e, o);
            money = money.subtract(new BigDecimal(e.price)).max(BigDecimal.ZERO);
        }
        o.money = plain(money);
        db.orders.add(o);
        return ok(orderJson(o));
    }

    private void use(Envelope e, Order o) {
        e.status = "2";
        e.use_order = o.order_id;
        e.use_time = o.time;
        o.hongbao = e.id;
    }

    private Map<String, Object> orderCancel(User me, Map<String, String> p) {
        Order o = waiting(me, p.get("order_id"));
        o.status = 3;
        Envelope e = envelopeById(o.hongbao);
        if (e != null) {
            e.status = "1";
            e.use_order = null;
            e.use_time = 0;
        }
        return ok(map("order_id", o.order_id, "status", "3"));
    }

    /** The payment fields for the payment SDK; the order stays unpaid until payment says so. */
    private Map<String, Object> orderGo(User me, Map<String, String> p) {
        Order o = waiting(me, p.get("order_id"));
        if (new BigDecimal(o.money).signum() == 0) {
            throw new Refusal(REFUSED, "0元订单无需支付");
        }
        return ok(map("_input_charset", "utf-8", "service", "mobile.securitypay.pay", "partner", "xianxing-stub",
                "seller_id", "xianxing-stub", "out_trade_no", o.order_id, "subject", activity(o.activity).title,
                "payment_type", "1", "total_fee", o.money, "notify_url", base + "order/notify", "sign_type", "RSA",
                "it_b_pay", "30m", "href", base + "order/detail?order_id=" + o.order_id));
    }

    /** Completes a zero-money order; an activity with its own red envelope gives one. */
    private Map<String, Object> zerobuy(User me, Map<String, String> p) {
        Order o = waiting(me, p.get("order_id"));
        if (new BigDecimal(o.money).signum() != 0) {
            throw new Refusal(REFUSED, "该订单需要在线支付");
        }
        o.status = 2;
        Activity a = activity(o.activity);
        if (a.hongbao != null) {
            Envelope e = new Envelope();
            e.id = next();
            e.uid = me.uid;
            e.name = a.hongbao.name;
            e.code = "HB" + e.id;
            e.type_id = "2";
            e.hongbao_id = "0";
            e.goods_id = a.id;
            e.get_order = o.order_id;
            e.price = a.hongbao.price;
            e.use_price = a.hongbao.use_price;
            e.status = "1";
            e.start = System.currentTimeMillis();
            e.end = e.start + a.hongbao.days * DAY;
            db.envelopes.add(e);
        }
        return ok(map("order_id", o.order_id, "status", "2"));
    }

    private Order waiting(User me, String id) {
        Order o = order(me, id);
        if (o.status != 1) {
            throw new Refusal(REFUSED, "订单" + ORDER_TEXTS[o.status]);
        }
        return o;
    }

    // ---------------------------------------------------------------- messages, envelopes

    /** comment: the leaders' replies to the caller's questions; notice: the notices to everyone. */
    private List<Map<String, Object>> messages(User me, String type) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if ("comment".equals(type)) {
            List<Faq> faqs = new ArrayList<Faq>(db.faqs);
            Collections.sort(faqs, new Comparator<Faq>() {
                @Override
                public int compare(Faq a, Faq b) {
                    return Long.compare(a.reply_at, b.reply_at);
                }
            });
            for (Faq f : faqs) {
                if (f.uid.equals(me.uid) && f.reply != null) {
                    Activity a = activity(f.activity);
                    Leader l = leader(a.leader);
                    out.add(0, map("id", f.id, "type", type, "msgtype", type, "title", a.title, "summary", f.reply,
                            "message", f.reply, "time", time(f.reply_at), "activity_id", a.id,
                            "status", me.read.contains(type + f.id) ? "1" : "0",
                            "from_uid", me.uid, "from_username", me.username, "from_avatar", url(me.avatar),
                            "from_content", f.content, "from_time", time(f.time), "to_uid", l.uid,
                            "reply_uid", l.uid, "reply_username", l.username, "reply_avatar", url(l.avatar),
                            "reply_content", f.reply, "reply_time", time(f.reply_at)));
                }
            }
        } else if ("notice".equals(type)) {
            for (Notice n : db.notices) {
                out.add(map("id", n.id, "type", type, "msgtype", type, "title", n.title, "summary", n.summary,
                        "message", n.url, "time", time(n.time), "status", me.read.contains(type + n.id) ? "1" : "0"));
            }
        } else {
            throw new Refusal(BAD_PARAM, "消息类型错误");
        }
        return out;
    }

    /** One row for each type: its latest message and the unread count (num). */
    private List<Object> groups(User me) {
        List<Object> out = new ArrayList<Object>();
        for (String type : MESSAGE_TYPES) {
            List<Map<String, Object>> list = messages(me, type);
            int unread = 0;
            for (Map<String, Object> m : list) {
                unread += "0".equals(m.get("status")) ? 1 : 0;
            }
            Map<String, Object> latest = list.isEmpty() ? null : list.get(0);
            out.add(map("id", type, "type", type, "title", "comment".equals(type) ? "评论回复" : "系统通知",
                    "message", latest == null ? "暂无消息" : latest.get("summary"),
                    "time", latest == null ? "" : latest.get("time"), "num", unread));
        }
        return out;
    }

    /** Lists one type; after the answer is built, every message of that type counts as read. */
    private Map<String, Object> messageList(User me, Map<String, String> p) {
        String type = need(p, "type");
        List<Map<String, Object>> list = messages(me, type);
        Map<String, Object> answer = ok(page(new ArrayList<Object>(list), p));
        for (Map<String, Object> m : list) {
            me.read.add(type + m.get("id"));
        }
        return answer;
    }

    /** All the caller's envelopes, or (money given) those usable for an order of that money. */
    private List<Object> envelopes(User me, BigDecimal money) {
        List<Object> out = new ArrayList<Object>();
        for (Envelope e : db.envelopes) {
            if (e.uid.equals(me.uid) && (money == null || usable(e, money))) {
                out.add(0, envelopeJson(e, me));
            }
        }
        return out;
    }

    private static boolean usable(Envelope e, BigDecimal money) {
        long now = System.currentTimeMillis();
        return "1".equals(e.status) && e.start <= now && now <= e.end && money.signum() > 0
                && money.compareTo(new BigDecimal(e.use_price)) >= 0;
    }

    // ---------------------------------------------------------------- json shapes (data/model)

    private Map<String, Object> userJson(User u) {
        return map("uid", u.uid, "username", u.username, "phone", u.phone == null ? "" : u.phone, "email", u.email,
                "type", u.type, "avatar", url(u.avatar), "gender", u.gender, "identity", u.identity);
    }

    /** ExerciseSimple */
    private Map<String, Object> simple(Activity a) {
        Leader l = leader(a.leader);
        return map("id", a.id, "title", a.title, "price", a.price, "image", url(a.image), "username", l.username,
                "avatar", url(l.avatar), "uid", l.uid, "have_hongbao", a.hongbao == null ? 0 : 1);
    }

    /** Exercise: the signup window and the server's clock in seconds, isFavorite / isRss for me. */
    private Map<String, Object> exercise(Activity a, User me) {
        List<String> flash = new ArrayList<String>();
        for (String f : a.flash) {
            flash.add(url(f));
        }
        String tripTime = day(a.trip) + " 至 " + day(a.trip + (a.days - 1) * DAY) + "（" + a.days + "天）";
        return map("id", a.id, "title", a.title, "flash", flash, "price", a.price, "starttime", a.start / 1000,
                "endtime", a.end / 1000, "dateline", System.currentTimeMillis() / 1000, "leader", leaderJson(leader(a.leader)),
                "detail", map("time", tripTime, "city", city(a.city).name, "intro", a.intro, "content", a.content,
                        "mode", db.modes.get(a.mode)),
                "isFavorite", me != null && me.favorites.contains(a.id), "isRss", me != null && me.rss.contains(a.leader),
                "hongbao", a.hongbao == null ? null : map("name", a.hongbao.name, "price", a.hongbao.price),
                "have_hongbao", a.hongbao == null ? 0 : 1);
    }

    /** Leader: counts and the mean rating come from the seed plus the activities and orders here. */
    private Map<String, Object> leaderJson(Leader l) {
        int times = 0;
        int participants = l.participants;
        int rater = l.rater;
        float sum = l.score * l.rater;
        for (Activity a : db.activities) {
            times += a.leader.equals(l.uid) ? 1 : 0;
        }
        for (Order o : db.orders) {
            if (o.status == 2 && activity(o.activity).leader.equals(l.uid)) {
                participants += o.joins.size();
                if (o.rated) {
                    rater++;
                    sum += (o.description + o.service) / 2;
                }
            }
        }
        return map("uid", l.uid, "username", l.username, "avatar", url(l.avatar), "times", String.valueOf(times),
                "score", String.format(Locale.ROOT, "%.1f", rater == 0 ? 0 : sum / rater), "rater", String.valueOf(rater),
                "verified", String.valueOf(l.verified), "gender", l.gender, "age", l.age,
                "participants", String.valueOf(participants), "fromCity", city(l.from).name,
                "validationMessage", l.validationMessage);
    }

    private Map<String, Object> faqJson(Faq f) {
        User u = user(f.uid);
        return map("id", f.id, "username", u == null ? "" : u.username, "avatar", u == null ? null : url(u.avatar),
                "content", f.content, "reply", f.reply, "time", time(f.time),
                "reply_time", f.reply == null ? null : time(f.reply_at));
    }

    /** Order; num is the number of participants. */
    private Map<String, Object> orderJson(Order o) {
        Activity a = activity(o.activity);
        Envelope e = envelopeById(o.hongbao);
        return map("time", time(o.time), "num", String.valueOf(o.joins.size()), "order_id", o.order_id,
                "leader_id", a.leader, "leader_username", leader(a.leader).username, "goods_id", a.id,
                "title", a.title, "price", a.price, "image", url(a.image), "money", o.money,
                "hongbao_num", e == null ? "0" : "1", "hongbao", o.hongbao, "hongbao_price", e == null ? null : e.price,
                "hongbao_name", e == null ? null : e.name, "hongbao_timeout", "0");
    }

    /** OrderDetail; order_status.value "1" is waiting (OrderDetail.WAITING). */
    private Map<String, Object> detail(Order o, User me) {
        List<Object> joins = new ArrayList<Object>();
        for (Contact c : o.joins) {
            joins.add(c.json());
        }
        return map("order_info", orderJson(o), "activity_info", exercise(activity(o.activity), me),
                "contacts_info", map("realname", o.realname, "tel", o.tel, "o_realname", o.o_realname,
                        "o_tel", o.o_tel, "message", o.message),
                "order_status", map("value", String.valueOf(o.status), "text", ORDER_TEXTS[o.status]),
                "joins_info", joins);
    }

    /** Score: status "1" rated, "2" not yet; leader is the leader's name. */
    private Map<String, Object> scoreJson(Order o) {
        Activity a = activity(o.activity);
        return map("id", o.order_id, "image", url(a.image), "title", a.title,
                "score", o.rated ? String.valueOf((o.description + o.service) / 2) : "0",
                "time", time(o.rated ? o.ratetime : o.time), "status", o.rated ? "1" : "2",
                "leader", leader(a.leader).username, "descriptionScore", o.description, "serviceScore", o.service);
    }

    /** RedEnvelope: status "1" unused, "2" used, "3" expired; nowtime is this server's clock. */
    private Map<String, Object> envelopeJson(Envelope e, User me) {
        return map("id", e.id, "name", e.name, "code", e.code, "hongbao_id", e.hongbao_id, "type_id", e.type_id,
                "create_time", time(e.start), "goods_id", e.goods_id, "status", e.status, "uid", me.uid,
                "username", me.username, "price", e.price, "use_price", e.use_price, "get_order", e.get_order,
                "use_order", e.use_order, "use_uid", e.use_order == null ? null : me.uid,
                "use_time", e.use_order == null ? null : time(e.use_time), "starttime", time(e.start),
                "endtime", time(e.end), "nowtime", time(System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> envelope(boolean status, int code, String message, Object data) {
        return map("status", status, "code", code, "message", message, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(true, OK, "", data);
    }

    /** {"data": [...], "pager": {...}}; without a page parameter the whole list is one page. */
    private static Map<String, Object> page(List<Object> all, Map<String, String> p) {
        int page = 1;
        int size = Math.max(10, all.size());
        if (p.get("page") != null) {
            try {
                page = Math.max(1, Integer.parseInt(p.get("page")));
                size = p.get("pagesize") == null ? 10 : Math.max(1, Integer.parseInt(p.get("pagesize")));
            } catch (NumberFormatException e) {
                throw new Refusal(BAD_PARAM, "分页参数错误");
            }
        }
        int from = Math.min(all.size(), (page - 1) * size);
        List<Object> data = new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)));
        return map("data", data, "pager", map("total", all.size(), "page", page,
                "pagemax", (all.size() + size - 1) / size, "pagesize", size));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Refusal(BAD_PARAM, "缺少参数：" + key);
        }
        return v;
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s);
        } catch (RuntimeException e) {
            throw new Refusal(BAD_PARAM, "金额错误");
        }
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : base + path;
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private User user(String uid) {
        for (User u : db.users) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    private User byPhone(String phone) {
        for (User u : db.users) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private City city(String id) {
        for (City c : db.cities) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw new Refusal(NOT_FOUND, "城市不存在");
    }

    private City cityByName(String name) {
        for (City c : db.cities) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    private Activity activity(String id) {
        for (Activity a : db.activities) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new Refusal(NOT_FOUND, "活动不存在");
    }

    private Leader leader(String uid) {
        for (Leader l : db.leaders) {
            if (l.uid.equals(uid)) {
                return l;
            }
        }
        throw new Refusal(NOT_FOUND, "领队不存在");
    }

    private Contact contact(User me, String id) {
        for (Contact c : db.contacts) {
            if (c.id.equals(id) && c.uid.equals(me.uid)) {
                return c;
            }
        }
        throw new Refusal(NOT_FOUND, "联系人不存在");
    }

    private Envelope envelopeById(String id) {
        for (Envelope e : db.envelopes) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    private Order order(User me, String id) {
        for (Order o : db.orders) {
            if (o.order_id.equals(id) && o.uid.equals(me.uid)) {
                return o;
            }
        }
        throw new Refusal(NOT_FOUND, "订单不存在");
    }

    // ---------------------------------------------------------------- seed

    /** Reads seed.json; its times are relative to now (hours / days), made absolute here. */
    private void load() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path next to StubServer");
        }
        db = gson.fromJson(new InputStreamReader(in, "UTF-8"), Seed.class);
        in.close();
        long now = System.currentTimeMillis();
        for (Activity a : db.activities) {
            a.start = now + a.start_hours * HOUR;
            a.end = now + a.end_hours * HOUR;
            a.trip = now + a.trip_days * DAY;
        }
        for (Topic t : db.topics) {
            t.created = now - t.days_ago * DAY;
        }
        for (User u : db.users) {
            init(u);
        }
        for (Envelope e : db.envelopes) {
            e.start = now + e.start_days * DAY;
            e.end = now + e.end_days * DAY;
        }
        for (Faq f : db.faqs) {
            f.time = now - f.hours_ago * HOUR;
            f.reply_at = now - f.reply_hours_ago * HOUR;
        }
        for (Notice n : db.notices) {
            n.time = now - n.hours_ago * HOUR;
        }
        Collections.sort(db.notices, new Comparator<Notice>() {
            @Override
            public int compare(Notice a, Notice b) {
                return Long.compare(b.time, a.time);
            }
        });
        for (Order o : db.orders) {
            User u = user(o.uid);
            o.time = now - o.days_ago * DAY;
            o.realname = u.username;
            o.tel = u.phone;
            o.joins = new ArrayList<Contact>();
            for (String id : o.join_ids) {
                o.joins.add(gson.fromJson(gson.toJson(contact(u, id)), Contact.class));
            }
            BigDecimal money = new BigDecimal(activity(o.activity).price).multiply(BigDecimal.valueOf(o.joins.size()));
            Envelope e = envelopeById(o.hongbao);
            if (e != null) {
                use(e, o);
                money = money.subtract(new BigDecimal(e.price)).max(BigDecimal.ZERO);
            }
            o.money = plain(money);
        }
    }

    private static void init(User u) {
        u.favorites = u.favorites == null ? new ArrayList<String>() : u.favorites;
        u.rss = u.rss == null ? new ArrayList<String>() : u.rss;
        u.read = new LinkedHashSet<String>();
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Sms {
        String phone, type, code;
    }

    private static class Seed {
        Map<String, String> modes; // play value -> name
        List<City> cities;
        List<Leader> leaders;
        List<Activity> activities;
        List<Topic> topics;
        List<User> users;
        List<Contact> contacts;
        List<Envelope> envelopes;
        List<Order> orders;
        List<Faq> faqs;
        List<Notice> notices;
    }

    private static class City {
        String id, name;
        boolean hot;
    }

    private static class Leader {
        String uid, username, avatar, gender, age, from, validationMessage;
        boolean verified;
        float score;
        int rater, participants;
    }

    private static class Hongbao {
        String name, price, use_price;
        int days;
    }

    private static class Activity {
        String id, title, from, city, mode, price, image, leader, intro, content;
        List<String> flash;
        int places, start_hours, end_hours, trip_days, days;
        Hongbao hongbao;
        transient long start, end, trip;
    }

    private static class Topic {
        String id, name, banner, docimg, url, statue;
        int days_ago;
        transient long created;
    }

    private static class User {
        String uid, username, phone, password, type, avatar, gender, email, identity, xici, xici_password, cid;
        List<String> favorites; // activity ids
        List<String> rss; // leader uids
        transient Set<String> read; // type + message id
    }

    private static class Contact {
        String id, uid, name, gender, phone, identity;

        Map<String, Object> json() {
            return map("id", id, "name", name, "gender", gender, "phone", phone, "identity", identity);
        }
    }

    private static class Envelope {
        String id, uid, name, code, type_id, hongbao_id, goods_id, price, use_price, status, get_order, use_order;
        int start_days, end_days;
        transient long start, end, use_time;
    }

    private static class Order {
        String order_id, uid, activity, hongbao;
        int status, days_ago;
        List<String> join_ids;
        transient List<Contact> joins;
        transient String money, realname, tel, o_realname, o_tel, message;
        transient long time, ratetime;
        transient boolean rated;
        transient float description, service;
    }

    private static class Faq {
        String id, activity, uid, content, reply;
        int hours_ago, reply_hours_ago;
        transient long time, reply_at;
    }

    private static class Notice {
        String id, title, summary, url;
        int hours_ago;
        transient long time;
    }
}
