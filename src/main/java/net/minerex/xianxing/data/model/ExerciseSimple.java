/*
 * Serializable compact activity record for listings, with a red-envelope flag and a readable
 * string form.
 */
package net.minerex.xianxing.data.model;

/**
 * 活动简单
 */
public class ExerciseSimple extends Basemodel {
    public String id;
    public String title;  //简介
    public String price; //费用
    public String image;
    public String username;//领队名称
    public String avatar;   //领队头像
    public String uid;   //领队uid

    public int have_hongbao;  //是否存在红包 //0没红包 1有红包

    /**
     * True only for have_hongbao equal to 1.
     */
    public boolean havehongbao() {
        return have_hongbao == 1;
    }

    @Override
    public String toString() {
        // Labels itself Exercise and leaves out uid and have_hongbao.
        return "Exercise{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", price='" + price + '\'' +
                ", username='" + username + '\''+
                ", avatar='" + avatar + '\'' +
                '}';
    }

    private static final long serialVersionUID = -3907395274061358276L;
}
