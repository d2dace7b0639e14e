/*
 * Serializable discovery topic with id, name, banner, docimg, url, statue and create time, all
 * strings.
 */
package net.minerex.xianxing.data.model;

/**
 * 发现 话题 model
 */
public class Topic extends Basemodel {

    public String id;
    public String name;
    public String banner;
    public String docimg;
    public String url;
    public String statue;
    public String create_time;

    private static final long serialVersionUID = 5780808033463839696L;
}
