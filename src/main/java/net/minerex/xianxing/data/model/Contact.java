/*
 * Serializable contact person whose id, name, gender, phone and identity number are all strings.
 */
package net.minerex.xianxing.data.model;

/**
 * 联系人
 */
public class Contact extends Basemodel {
    public String id;    //id
    public String name; //名字
    public String gender; // 0女 1男
    public String phone;    //电话
    public String identity; //身份证号码

    /**
     * Only "0" gives 女; any other value, null included, gives 男.
     */
    public String getGender() {
        return "0".equals(gender) ? "女" : "男";
    }

    private static final long serialVersionUID = 1713813023165927514L;
}
