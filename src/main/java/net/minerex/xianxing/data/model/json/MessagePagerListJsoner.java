/*
 * Deserializes a paged JSON payload into a PagerListWrapper of Message objects; unlike the
 * bare-array message builder, this keeps the pager.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.Message;

public class MessagePagerListJsoner implements Jsoner<PagerListWrapper<Message>> {
    @Override
    public PagerListWrapper<Message> build(JsonElement json) {
        Gson gson = new Gson();
        PagerListWrapper<Message> wrapper = gson.fromJson(json, new TypeToken<PagerListWrapper<Message>>(){}.getType());
        // Absent data comes back as an empty list rather than null.
        if (wrapper.data == null) {
            wrapper.data = new ArrayList<Message>();
        }
        return wrapper;
    }
}
