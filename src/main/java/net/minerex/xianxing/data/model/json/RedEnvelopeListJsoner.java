/*
 * Deserializes a paged JSON payload into a PagerListWrapper of RedEnvelope objects, keeping the
 * pager as Gson reads it.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.RedEnvelope;

public class RedEnvelopeListJsoner implements Jsoner<PagerListWrapper<RedEnvelope>> {
    @Override
    public PagerListWrapper<RedEnvelope> build(JsonElement json) {
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the RedEnvelope type argument so list items are built as
        // that class.
        PagerListWrapper<RedEnvelope> wrapper = gson.fromJson(json, new TypeToken<PagerListWrapper<RedEnvelope>>(){}.getType());
        if (wrapper.data == null) {
            wrapper.data = new ArrayList<RedEnvelope>();
        }
        return wrapper;
    }
}
