/*
 * Serializable text details of one activity, with time, city, intro, content and mode all held as
 * strings.
 */
package net.minerex.xianxing.data.model;

/**
 * 活动信息
 */
public class ExerciseDetail extends Basemodel {
    public String time;  //时间
    public String city;  //城市
    public String intro; //出发地
    public String content; //内容
    public String mode;   //出行方式

    private static final long serialVersionUID = 4110231310638316222L;
}
