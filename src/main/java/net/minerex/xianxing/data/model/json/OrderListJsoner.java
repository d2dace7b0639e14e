/*
 * Deserializes a paged JSON payload into a PagerListWrapper of Order objects along with its pager.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.Order;

public class OrderListJsoner implements Jsoner<PagerListWrapper<Order>> {
    @Override
    public PagerListWrapper<Order> build(JsonElement json) {
        Gson gson = new Gson();
        PagerListWrapper<Order> wrapper = gson.fromJson(json, new TypeToken<PagerListWrapper<Order>>(){}.getType());
        // Replacing a null data list lets callers loop over orders without checking for null.
        if (wrapper.data == null) {
            wrapper.data = new ArrayList<Order>();
        }
        return wrapper;
    }
}
