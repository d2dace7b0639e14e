/*
 * Maps a JSON element onto a single Order with a new Gson instance per call, returning Gson's
 * result unchanged.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import net.minerex.xianxing.data.model.Order;

public class OrderJsoner implements Jsoner<Order> {
    @Override
    public Order build(JsonElement json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<Order>(){}.getType());
    }
}
