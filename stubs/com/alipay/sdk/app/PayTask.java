// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): the served SDK has no pay(String),
// and payment is a billing service. This one never pays: pay answers, in the SDK's result format,
// resultStatus 4000 (payment failed).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers "resultStatus={4000};memo={...};result={}" whatever the order, so no order is paid.
     */
    public String pay(String payInfo) {
        return "resultStatus={4000};memo={此设备上没有支付服务，订单未支付};result={}";
    }
}
