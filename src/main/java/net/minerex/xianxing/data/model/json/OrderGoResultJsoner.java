/*
 * Maps a JSON element onto an OrderGoResult via Gson; the argument-free TypeToken is equivalent to
 * passing the class directly.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import net.minerex.xianxing.data.model.OrderGoResult;

public class OrderGoResultJsoner implements Jsoner<OrderGoResult> {
    @Override
    public OrderGoResult build(JsonElement json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<OrderGoResult>(){}.getType());
    }
}
