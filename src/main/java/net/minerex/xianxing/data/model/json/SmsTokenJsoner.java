/*
 * Maps a JSON element straight onto the SmsToken class with Gson, returning the result with no
 * fallback.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minerex.xianxing.data.model.SmsToken;

public class SmsTokenJsoner implements Jsoner<SmsToken> {
    @Override
    public SmsToken build(JsonElement json) {
        Gson gson = new Gson();
        return gson.fromJson(json, SmsToken.class);
    }
}
