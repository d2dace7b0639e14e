/*
 * Maps a JSON element onto a Surplus via Gson's class-based overload, returning the result as Gson
 * produces it.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minerex.xianxing.data.model.Surplus;

public class SurplusJsoner implements Jsoner<Surplus> {
    @Override
    public Surplus build(JsonElement json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Surplus.class);
    }
}
