/*
 * Maps a JSON element onto a single Faq via Gson and returns it unchanged, with no default for
 * absent fields.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import net.minerex.xianxing.data.model.Faq;

public class FaqJsoner implements Jsoner<Faq> {
    @Override
    public Faq build(JsonElement json) {
        Gson gson = new Gson();
        Faq faq = gson.fromJson(json, new TypeToken<Faq>(){}.getType());
        return faq;
    }
}
