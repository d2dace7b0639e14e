/*
 * Serializable history entry for a past activity, with its status, a leader-rating flag and two
 * float rating scores.
 */
package net.minerex.xianxing.data.model;

/**
 * 历史数据类
 */
public class Score extends Basemodel {
    public static final String TYPE_FINISH = "1"; //已完成

    public String id;
    public String image; //图片
    public String title;
    public String score; //评分
    public String time;
    public String status;
    public String leader;  //领队状态字段是：是否已评  1 已评 2 未评
    public float descriptionScore; //评价
    public float serviceScore;   //服务态度

    private static final long serialVersionUID = 6726110829517362713L;
}
