package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.RedEnvelope;

public class RedEnvelopeListJsoner implements Jsoner<PagerListWrapper<RedEnvelope>> {
    @Override
    public PagerListWrapper<RedEnvelope> build(JsonElement json) {
        PagerListWrapper<RedEnvelope> pcList = new PagerListWrapper<>();
        Gson gson = new Gson();
        // The TypeToken keeps RedEnvelope as the element type; a raw class would yield generic
        // maps.
        pcList = gson.fromJson(json, new TypeToken<PagerListWrapper<RedEnvelope>>(){}.getType());
        // A missing "data" array becomes an empty list for callers.
        if (pcList.data == null) {
            pcList.data = new ArrayList<RedEnvelope>();
        }
        return pcList;
    }
}
