/*
 * Serializable order-detail bundle that nests the order, its activity, contact info, a status
 * value and text pair, and the list of joining contacts.
 */
package net.minerex.xianxing.data.model;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetail extends Basemodel {

    public static final String WAITING = "1";

    public Order order_info;
    public Exercise activity_info;
    public ContactsInfo contacts_info;
    public OrderStatus order_status;  //订单状态
    public List<Contact> joins_info;

    public static class OrderStatus extends Basemodel {
        public String value;
        public String text;
    }

    public static class ContactsInfo extends Basemodel {
        public String realname;
        public String tel;
        public String o_realname;
        public String o_tel;
        public String message;
    }

    private static final long serialVersionUID = 1418411539276245138L;
}
