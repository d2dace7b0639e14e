/*
 * Serializable paging data, with total, page, pagemax and pagesize held as ints.
 */
package net.minerex.xianxing.data.model;

/**
 * 列表分页数据
 */
public class Pager extends Basemodel {
    public int total;
    public int page;
    public int pagemax;
    public int pagesize;

    private static final long serialVersionUID = -7266407204015594682L;
}
