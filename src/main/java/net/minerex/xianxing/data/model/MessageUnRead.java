package net.minerex.xianxing.data.model;

/**
 * 消息未读
 */
public class MessageUnRead {
}
