package net.minerex.xianxing.data.model;

import android.text.TextUtils;

/**
 * 用户信息
 */
public class User extends Basemodel {
    public String uid;       //用户ID
    public String email;     //邮箱
    public String username; //名字
    public String type; //身份
    public String password; //密码
    public String avatar; //头像
    public String gender;
    public String phone;
    public String identity; //身份证号码


    public User() {
    }

    /**
     * Builds a User from a Contact; email, type, password and avatar stay null.
     */
    public User(Contact contact) {
        this();
        // A null contact id becomes the text "null".
        uid = String.valueOf(contact.id);
        username = contact.name;
        gender = contact.gender;
        phone = contact.phone;
        identity = contact.identity;
    }

    /**
     * Digits map "1" to 男 and other digits, even an empty string, to 女; other text, or null, comes
     * back unchanged.
     */
    public String getGender() {
        return gender != null && TextUtils.isDigitsOnly(gender) ? "1".equals(gender) ? "男" : "女" : gender;
    }

    private static final long serialVersionUID = -1773377721904562927L;
}
