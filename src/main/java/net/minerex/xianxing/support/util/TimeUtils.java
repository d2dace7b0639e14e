/*
 * Parses and formats times in the server's yyyy-MM-dd HH:mm:ss text with Locale.CHINA. Parse
 * failures return 0 or the original text instead of an exception. Each call creates its own
 * SimpleDateFormat.
 */
package net.minerex.xianxing.support.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器的时间文本为 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /**
     * 时间文本转毫秒，无法解析返回 0
     */
    public static long getTimeInLong(String time) {
        Date date = parse(time, DATE_TIME);
        // An unparseable or null time gives 0.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 只取日期，如 2015-06-01；无法解析原样返回
     */
    public static String getDay(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 日期的另一种写法，如 2015.06.01；无法解析原样返回
     */
    public static String getDay2(String time) {
        return format(time, "yyyy.MM.dd");
    }

    public static String getCurrentTimeInString() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    private static String format(String time, String pattern) {
        // Only the date prefix is parsed and the rest of the text is ignored. Example: "2015-06-01
        // 08:00:00" reads as 2015-06-01.
        Date date = parse(time, "yyyy-MM-dd");
        // Example: with "yyyy.MM.dd" the result is 2015.06.01; null or unparseable input is
        // returned as it came.
        return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time, String pattern) {
        // Null returns null here rather than reaching the parser.
        if (time == null) {
            return null;
        }
        try {
            // A new formatter per call avoids sharing one SimpleDateFormat between callers.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
