/*
 * Reads a bare JSON array of messages and wraps it in a ListWrapper, so no pager is involved.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.minerex.xianxing.data.model.Message;

public class MessageListJsoner implements Jsoner<ListWrapper<Message>> {
    @Override
    public ListWrapper<Message> build(JsonElement json) {
        ListWrapper<Message> wrapper = new ListWrapper<>();
        Gson gson = new Gson();
        // When Gson yields null here, the check below substitutes an empty list, so mList is
        // non-null on return.
        wrapper.mList = gson.fromJson(json, new TypeToken<List<Message>>(){}.getType());
        if (wrapper.mList == null) {
            wrapper.mList = new ArrayList<Message>();
        }
        return wrapper;
    }
}
