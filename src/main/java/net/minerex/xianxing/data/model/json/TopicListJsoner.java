/*
 * Deserializes a paged JSON payload into a PagerListWrapper of Topic objects with its pager.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.Topic;

public class TopicListJsoner implements Jsoner<PagerListWrapper<Topic>> {
    @Override
    public PagerListWrapper<Topic> build(JsonElement json) {
        Gson gson = new Gson();
        PagerListWrapper<Topic> wrapper = gson.fromJson(json, new TypeToken<PagerListWrapper<Topic>>(){}.getType());
        // Gson leaves data null when the key is missing; an empty list keeps callers free of null
        // checks.
        if (wrapper.data == null) {
            wrapper.data = new ArrayList<Topic>();
        }
        return wrapper;
    }
}
