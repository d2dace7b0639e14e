/*
 * Carries one page of items with its Pager; Gson fills both public fields by name from the keys
 * data and pager.
 */
package net.minerex.xianxing.data.model.json;

import java.io.Serializable;
import java.util.List;

import net.minerex.xianxing.data.model.Pager;

public class PagerListWrapper<T> implements Serializable {
    public List<T> data;
    public Pager pager;

    @Override
    public String toString() {
        return "PagerListWrapper{" +
                "data=" + data +
                ", pager=" + pager +
                '}';
    }
}
