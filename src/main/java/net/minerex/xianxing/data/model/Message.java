/*
 * Serializable message-centre entry whose fields are filled from JSON by Gson. String fields
 * describe the starter, replier and receiver of a topic, and num is the only numeric field.
 */
package net.minerex.xianxing.data.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 消息中心
 */
public class Message extends Basemodel {
    public static final String MESSAGE = "message";
    public static final String MESSAGETYPE = "messagetype";
    public static final String TITLE = "title";

    public String id;
    public String title;  //标题
    public String summary;  //摘要
    public String type;
    public String message;  //消息
    public String time;
    public String status;
    public String msgtype; //消息类型
    public String activity_id;
    public String from_uid; //话题发起人 用户名等字段
    public String reply_uid; //话题回复人 用户名等字段

    public String to_uid;

    public String from_avatar;
    public String reply_avatar;

    public String from_username;
    public String reply_username;

    public String from_content;
    public String reply_content;

    public String from_time;
    public String reply_time;
    public int num;

    /**
     * Makes a new Gson on each call and matches JSON keys to fields of the same name. Fields
     * missing from the JSON keep null or 0, and malformed JSON makes Gson throw.
     */
    public static Message parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<Message>() {
        }.getType());
    }

    /**
     * Three kinds of message; the type and msgtype fields are plain strings, not this enum.
     */
    public enum Messagetype {
        COMMENT, NOTICE, TOPIC;

    }

    private static final long serialVersionUID = 2652446543790151205L;
}
