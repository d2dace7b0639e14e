/*
 * Splits a payment result string on ';' and keeps only the resultStatus and result values.
 * Example: "resultStatus={9000};memo={};result={ok}" gives resultStatus "9000" and result "ok";
 * memo is ignored.
 */
package net.minerex.xianxing.data.model;

import android.text.TextUtils;

/**
 * 支付结果，解析支付接口返回的字符串，如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // A null or empty input leaves both fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each part has the form key={value}. A part that matches neither prefix is skipped.
        for (String resultParam : rawResult.split(";")) {
            // "resultStatus={" cannot match the "result={" test, because its seventh character is
            // 'S' rather than '='.
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // 去掉 key={ 与结尾的 }
        int end = content.endsWith("}") ? content.length() - 1 : content.length();
        // Example: "resultStatus={9000}" has prefix length 14 and end 18, so the substring is
        // "9000". A value with no closing brace is kept to the end of the part.
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
