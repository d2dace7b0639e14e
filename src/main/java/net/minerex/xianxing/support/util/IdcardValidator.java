/*
 * Checks Chinese ID numbers and converts 15-digit ones to 18. Both lengths check the province
 * prefix against the table and require a real birth date no later than today. The 18-digit form
 * also needs its last character to match the check code computed from the first 17 digits.
 */
package net.minerex.xianxing.support.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验（GB 11643）：
 * 18 位 = 6 位地址码（前两位为省份代码）+ 8 位出生日期 yyyyMMdd + 3 位顺序码（第 17 位奇数为男，偶数为女）+ 1 位校验码；
 * 15 位 = 6 位地址码 + 6 位出生日期 yyMMdd（19xx 年）+ 3 位顺序码，没有校验码。
 */
public class IdcardValidator {

    /**
     * 省份代码
     */
    private static final String[] PROVINCE_CODES = {"11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51",
            "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};

    /**
     * 前 17 位的加权因子
     */
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和除以 11 的余数对应的校验码
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 15 位或 18 位号码是否有效
     */
    public boolean isValidatedAllIdcard(String idcard) {
        // A null input is invalid.
        if (idcard == null) {
            return false;
        }
        // Any length other than 15 goes to the 18-digit check, which rejects it unless it has 18
        // characters.
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        return isValidate18Idcard(idcard);
    }

    /**
     * 18 位号码：省份、出生日期和校验码都要对，末位 x 大小写均可
     */
    private boolean isValidate18Idcard(String idcard) {
        if (idcard == null || idcard.length() != 18) {
            return false;
        }
        // Only the first 17 characters have to be digits; the last one may be 'X'.
        String idcard17 = idcard.substring(0, 17);
        // The birth date sits at indexes 6 to 13, after the 6-digit address code.
        if (!isDigital(idcard17) || !isProvince(idcard17.substring(0, 2))
                || !isBirthday(idcard17.substring(6, 14), "yyyyMMdd")) {
            return false;
        }
        // toUpperCase lets a lowercase 'x' match the 'X' check code.
        return Character.toUpperCase(idcard.charAt(17)) == getCheckCode(idcard17);
    }

    /**
     * 15 位号码：全是数字，省份和出生日期要对
     */
    private boolean isValidate15Idcard(String idcard) {
        if (idcard == null || idcard.length() != 15 || !isDigital(idcard)) {
            return false;
        }
        // The 2-digit year is read as 19xx. Example: "850101" is checked as 19850101.
        return isProvince(idcard.substring(0, 2)) && isBirthday("19" + idcard.substring(6, 12), "yyyyMMdd");
    }

    /**
     * 15 位号码转 18 位：出生年份补 19，再补校验码；号码无效返回 null
     */
    public String convertIdcarBy15bit(String idcard) {
        if (!isValidate15Idcard(idcard)) {
            return null;
        }
        // Inserting "19" after the address code makes 17 digits, to which the check code is
        // appended.
        String idcard17 = idcard.substring(0, 6) + "19" + idcard.substring(6);
        return idcard17 + getCheckCode(idcard17);
    }

    /**
     * The caller must pass 17 digits; other characters would produce a wrong sum.
     */
    private char getCheckCode(String idcard17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each digit is multiplied by its weight. Example: "11" followed by fifteen zeros
            // gives 1×7 + 1×9 = 16.
            sum += (idcard17.charAt(i) - '0') * POWER[i];
        }
        // Continuing the example: 16 % 11 = 5, which selects '7'.
        return CHECK_CODES[sum % 11];
    }

    private boolean isDigital(String str) {
        // An empty string does not match, because "+" needs at least one digit.
        return str.matches("[0-9]+");
    }

    private boolean isProvince(String code) {
        for (String province : PROVINCE_CODES) {
            if (province.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 日期要真实存在，且不晚于今天
     */
    private boolean isBirthday(String birthday, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict parsing rejects dates that do not exist, such as 20150230, instead of rolling
        // them into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // A birth date of today passes, because only dates after now are rejected.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
