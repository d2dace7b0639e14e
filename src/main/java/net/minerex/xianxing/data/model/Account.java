/*
 * Serializable account that pairs a token string, empty rather than null by default, with a User.
 */
package net.minerex.xianxing.data.model;

/**
 * 用户账号
 */
public class Account extends Basemodel {

    public String token = ""; //用户标识
    public User user;  //用户信息

    private static final long serialVersionUID = 9103399296479493217L;
}
