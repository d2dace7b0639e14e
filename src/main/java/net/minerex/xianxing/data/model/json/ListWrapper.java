/*
 * Holds a plain list, without paging info, as a single result object.
 */
package net.minerex.xianxing.data.model.json;

import java.util.List;

public class ListWrapper<T> {
    public List<T> mList;
}
