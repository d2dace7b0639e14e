/*
 * Maps a JSON element onto an OrderDetail with a new Gson per call, returning whatever Gson builds
 * without post-processing.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import net.minerex.xianxing.data.model.OrderDetail;

public class OrderDetailJsoner implements Jsoner<OrderDetail> {
    @Override
    public OrderDetail build(JsonElement json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<OrderDetail>(){}.getType());
    }
}
