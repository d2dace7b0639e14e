package net.minerex.xianxing.data.model;

/**
 * 领队
 */
public class Leader extends Basemodel {
    public String uid; //uid
    public String username;  //领队姓名
    public String avatar; //头像
    public String times; //行程次数
    public String score; //评分
    public String rater; //评论人数
    /**
     * verified and the counters are all strings, so any numeric use must parse them first.
     */
    public String verified; //是否验证 1 2 3 4  string
    public String gender; //性别
    public String age;     //年龄
    public String participants;    //参与人数
    public String fromCity; //城市
    public String validationMessage; //验证

    private static final long serialVersionUID = -8533439587023869627L;
}
