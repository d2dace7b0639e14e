/*
 * Serializable record of one of the user's red envelopes, with string fields for issue, use and
 * validity times. Helpers turn price into a whole number, turn type_id and hongbao_id into a
 * Chinese label, and compare endtime with nowtime to tell whether the envelope has expired.
 */
package net.minerex.xianxing.data.model;

import net.minerex.xianxing.support.util.TimeUtils;

/**
 * 我的红包
 */
public class RedEnvelope extends Basemodel {

    public String id;
    public String name;
    public String code;
    public String hongbao_id;
    public String type_id;
    public String create_time;
    public String goods_id;
    public String status;  //红包状态 1 未使用 2 已使用 3 已过期
    public String uid;
    public String username;
    public String update_time;
    public String is_del;
    public String del_time;

    public String use_uid;
    public String use_username;
    public String use_time;
    public String price;

    public String get_uid; //提供用户uid
    public String get_username;  //提供用户名
    public String get_time;    // 提供时间
    public String get_order; //提供红包订单号

    public String use_order; //使用红包订单号
    public String use_price;
    public String starttime; //开始时间
    public String endtime;

    public String nowtime;  ///当前时间

    @Override
    public String toString() {
        return "RedEnvelope{" +
                "code='" + code + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", hongbao_id='" + hongbao_id + '\'' +
                ", type_id='" + type_id + '\'' +
                ", create_time='" + create_time + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", status='" + status + '\'' +
                ", uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", update_time='" + update_time + '\'' +
                ", is_del='" + is_del + '\'' +
                ", del_time='" + del_time + '\'' +
                ", use_uid='" + use_uid + '\'' +
                ", use_username='" + use_username + '\'' +
                ", use_time='" + use_time + '\'' +
                ", price='" + price + '\'' +
                ", get_uid='" + get_uid + '\'' +
                ", get_username='" + get_username + '\'' +
                ", get_time='" + get_time + '\'' +
                ", get_order='" + get_order + '\'' +
                ", use_order='" + use_order + '\'' +
                ", use_price='" + use_price + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                '}';
    }

    /**
     * Parses price as a float, then the int cast cuts off the fraction toward zero, so "12.9"
     * gives 12 and "-1.5" gives -1. Null or unparsable text throws inside the try, is caught, and
     * gives 0.
     */
    public int getPrice() {

        float p = 0;
        try {
            p = Float.parseFloat(price);
        } catch (Exception e) {

        }
        return (int) p;
    }

    /**
     * A null or unparsable type_id, such as "2.0", falls back to 1 and reads 二维码. Numbers other
     * than 1, 2 and 3 match no case and give an empty string.
     */
    public String gettype() {
        String type = "";
        int t = 1;
        try {
            t = Integer.parseInt(type_id);
        } catch (Exception e) {

        }

        switch (t) {
            case 1:
                type = "二维码";
                break;

            case 2:
                type = "购买活动";
                break;

            // Type 3 also reads hongbao_id: "1", "2" and "3" name a first-time reward, and any
            // other value, null included, gives 任务.
            case 3:

                if ("1".equals(hongbao_id)) {
                    type = "首次登陆";
                } else if ("2".equals(hongbao_id)) {
                    type = "首次分享";
                } else if ("3".equals(hongbao_id)) {
                    type = "首次点评";
                } else {
                    type = "任务";
                }

                break;
        }
        return type;
    }

    /**
     * Expired only when nowtime is strictly later than endtime, both converted by
     * TimeUtils.getTimeInLong, so equal times count as not expired. Both times come from the
     * record, not from the device clock.
     */
    public boolean overdueis() {
        long e = TimeUtils.getTimeInLong(endtime);
        long n = TimeUtils.getTimeInLong(nowtime);
        return n > e;
    }

    private static final long serialVersionUID = -3381857253574805728L;
}
