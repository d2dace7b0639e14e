/*
 * Serializable question-and-answer entry: the asker's name and avatar, the question and its time,
 * and the reply with its time.
 */
package net.minerex.xianxing.data.model;

/**
 * 问答数据
 */
public class Faq extends Basemodel {
    public String id;
    public String username;  //用户名
    public String content; //问题描述
    public String reply;    //回复
    public String avatar; //用户头像
    public String time; //问题时间
    public String reply_time; // 回复时间

    private static final long serialVersionUID = -7074916928163358542L;
}
