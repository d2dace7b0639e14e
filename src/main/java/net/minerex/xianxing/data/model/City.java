/*
 * Plain serializable holder of a city's id and name.
 */
package net.minerex.xianxing.data.model;

/**
 * 城市，出发城市、热门城市和目的地共用
 */
public class City extends Basemodel {
    public String id;
    public String name;

    private static final long serialVersionUID = 3121645405127583529L;
}
