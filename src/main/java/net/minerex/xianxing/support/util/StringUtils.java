/*
 * Text helpers. They cover empty and zero checks, orange HTML and spans for prices, counts and
 * countdowns, and the order string and RSA signature for Alipay payments. The orange color always
 * comes from R.color.orange, read through the app context or the given context.
 */
package net.minerex.xianxing.support.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.model.ExerciseSimple;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * null、空串或 "null"
     */
    public static boolean isnull(String str) {
        // The literal text "null" also counts, for string values that were filled in as "null".
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /**
     * 空或数值为 0（如 "0"、"0.00"）；不是数字时为 false
     */
    public static boolean iszero(String str) {
        if (isnull(str)) {
            return true;
        }
        try {
            // Any numeric form of zero counts. Example: "0.00" parses to 0.0, so it is true; "abc"
            // is not a number, so it is false.
            return Double.parseDouble(str) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 橙色文字的 html，交给 Html.fromHtml 显示
     */
    public static String getOrangeText(String text) {
        int color = XianXingApp.getContext().getResources().getColor(R.color.orange);
        // Masking drops alpha and %06X pads to six digits. Example: 0xFFFF8800 gives "#FF8800".
        return "<font color=\"" + String.format("#%06X", 0xFFFFFF & color) + "\">" + text + "</font>";
    }

    /**
     * 订单项标题的 html，如 名称 ×2（数量橙色）
     */
    public static String getOrderTitle(String title, String num) {
        return title + " " + getOrangeText("×" + num);
    }

    /**
     * 活动列表的标题，有红包的活动在后面加橙色的「红包」
     */
    public static CharSequence getExerciseTitleString(Context context, ExerciseSimple exercise) {
        // A null title starts the builder from "" instead of failing.
        SpannableStringBuilder builder = new SpannableStringBuilder(exercise.title == null ? "" : exercise.title);
        if (exercise.havehongbao()) {
            int start = builder.length();
            builder.append(" 红包");
            // The span starts one past the added space, so only the two characters of 红包 are
            // orange.
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)),
                    start + 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 剩余时间的 html，如 1天2小时3分4秒（数字橙色），不足一天不显示天
     */
    public static String getDeltaTimeString(long seconds) {
        // Example: 93784 seconds gives 1 day, 2 hours, 3 minutes and 4 seconds.
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        // seconds % 3600 is enough here, because a whole day is a multiple of 3600.
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        // Days are left out below one day; hours, minutes and seconds are always shown, even when
        // zero.
        return (day > 0 ? getOrangeText(String.valueOf(day)) + "天" : "")
                + getOrangeText(String.valueOf(hour)) + "小时"
                + getOrangeText(String.valueOf(minute)) + "分"
                + getOrangeText(String.valueOf(second)) + "秒";
    }

    /**
     * 剩余时间的 html，一天以上只到小时，如 3天5小时；不足一天同 getDeltaTimeString
     */
    public static String getDeltaTimeDayString(long seconds) {
        long day = seconds / 86400;
        // Below one day the full countdown, down to seconds, is kept.
        if (day == 0) {
            return getDeltaTimeString(seconds);
        }
        return getOrangeText(String.valueOf(day)) + "天"
                + getOrangeText(String.valueOf(seconds % 86400 / 3600)) + "小时";
    }

    /**
     * 支付宝订单信息
     */
    public static String getOrderInfo(String subject, String body, String price, String out_trade_no,
                                      String partner, String seller_id, String notify_url) {
        // Each value goes in quotes as key="value", and pairs are joined by '&'. Service, payment
        // type, charset and the 30m timeout are always the same.
        return "partner=\"" + partner + "\""
                + "&seller_id=\"" + seller_id + "\""
                + "&out_trade_no=\"" + out_trade_no + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notify_url + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /**
     * 对订单信息签名：SHA1WithRSA，商户的 PKCS#8 私钥（Base64）取自系统属性 xianxing.pay.key；
     * 项目里不附带私钥，没有设置时不签名，返回空串
     */
    public static String sign(String content) {
        // No key, meaning null, empty or "null", returns "" without trying to sign.
        String key = System.getProperty("xianxing.pay.key");
        if (isnull(key)) {
            return "";
        }
        try {
            // The property must hold a Base64 PKCS#8 RSA private key.
            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(privateKey);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line without newlines.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any key, algorithm or encoding failure also returns "".
            return "";
        }
    }

    /**
     * A fixed pair naming RSA as the signature type.
     */
    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
