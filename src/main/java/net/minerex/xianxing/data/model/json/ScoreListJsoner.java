/*
 * Deserializes a paged JSON payload into a PagerListWrapper of Score objects.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.Score;

public class ScoreListJsoner implements Jsoner<PagerListWrapper<Score>> {
    @Override
    public PagerListWrapper<Score> build(JsonElement json) {
        Gson gson = new Gson();
        // The TypeToken subclass preserves the generic Score argument; without it Gson would build
        // untyped maps for the items.
        PagerListWrapper<Score> wrapper = gson.fromJson(json, new TypeToken<PagerListWrapper<Score>>(){}.getType());
        // Missing data becomes an empty list.
        if (wrapper.data == null) {
            wrapper.data = new ArrayList<Score>();
        }
        return wrapper;
    }
}
