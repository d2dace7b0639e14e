/*
 * Serializable participant whose name, gender, identity number and phone are all strings.
 */
package net.minerex.xianxing.data.model;

/**
 * 参与人
 */
public class Participant extends Basemodel {
    public String name;
    public String gender;
    public String identity;
    public String phone;

    private static final long serialVersionUID = 282041159934935645L;
}
