/*
 * Serializable order row whose money and count fields are strings. It has a check for an applied
 * red envelope and an enum of order states with Chinese labels.
 */
package net.minerex.xianxing.data.model;

import net.minerex.xianxing.support.util.StringUtils;

/**
 * 订单
 */
public class Order extends Basemodel {
    public String time;//订单日期
    public String num; //排序标识 1 2 3 4 5
    public String order_id; //订单ID
    public String leader_id;//领队ID
    public String leader_username; //领队名字
    public String goods_id;  //商品ID
    public String title;
    public String price;  //单价
    public String insurance; //是否 保险0 否 1 是
    public String image;   //商品图片
    public String money;   //金额
    public String insurance_num;  //保险份数
    public String insurance_price; //保险价格
    public String hongbao_num;  //红包份数
    public String hongbao;  //红包id占位
    public String hongbao_price; //红包价格
    public String hongbao_name;  //红包名称
    public String hongbao_timeout; //红包超时 1 存在超时 0 不存在超时

    /**
     * Needs both parts: StringUtils.iszero must reject hongbao_num and StringUtils.isnull must
     * reject hongbao_price, otherwise the order counts as having no envelope.
     */
    public boolean havehongbao(){
        return !StringUtils.iszero(hongbao_num) && !StringUtils.isnull(hongbao_price);
    }

    private static final long serialVersionUID = -246733346969883926L;

    /**
     * getname gives 待付款 for WAITING, 已付款 for COMPLETED, 已取消 for CANCELED and 已退款 for REFUNDED.
     */
    public enum Ordertype {
        WAITING, COMPLETED, CANCELED, REFUNDED; //待付款，已付款，已取消，已退款

        /**
         * The switch handles every constant, so the empty-string start value is never what comes
         * back.
         */
        public String getname() {
            String type = "";
            switch (this) {
                case WAITING:
                    type = "待付款";
                    break;

                case COMPLETED:
                    type = "已付款";
                    break;

                case CANCELED:
                    type = "已取消";
                    break;

                case REFUNDED:
                    type = "已退款";
                    break;
            }
            return type;
        }
    }

}
