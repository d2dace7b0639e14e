/*
 * Serializable result returned after placing an order. It carries the payment request parameters
 * as strings, such as partner, out_trade_no, notify_url, subject, total_fee and sign_type, plus an
 * href.
 */
package net.minerex.xianxing.data.model;

/**
 * 下单后状态
 */
public class OrderGoResult extends Basemodel {

    public String _input_charset;
    public String href;
    public String service;
    public String partner;
    public String out_trade_no;
    public String notify_url;

    public String subject;
    public String payment_type;
    public String seller_id;
    public String total_fee;
    public String sign_type;
    public String it_b_pay;

    @Override
    public String toString() {
        return "OrderGoResult{" +
                "_input_charset='" + _input_charset + '\'' +
                ", href='" + href + '\'' +
                ", service='" + service + '\'' +
                ", partner='" + partner + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", subject='" + subject + '\'' +
                ", payment_type='" + payment_type + '\'' +
                ", seller_id='" + seller_id + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", it_b_pay='" + it_b_pay + '\'' +
                '}';
    }

    private static final long serialVersionUID = -7635659075019088439L;
}
