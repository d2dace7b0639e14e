/*
 * Deserializes a paged JSON payload into a PagerListWrapper of Faq objects, the list counterpart
 * of the single-Faq builder.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.Faq;

public class FaqListJsoner implements Jsoner<PagerListWrapper<Faq>> {
    @Override
    public PagerListWrapper<Faq> build(JsonElement json) {
        Gson gson = new Gson();
        PagerListWrapper<Faq> wrapper = gson.fromJson(json, new TypeToken<PagerListWrapper<Faq>>(){}.getType());
        // An absent or null data field becomes an empty list here.
        if (wrapper.data == null) {
            wrapper.data = new ArrayList<Faq>();
        }
        return wrapper;
    }
}
