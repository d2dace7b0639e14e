/*
 * Deserializes a paged JSON payload into a PagerListWrapper of Contact objects, with the pager
 * read as is.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.Contact;

public class ContactListJsoner implements Jsoner<PagerListWrapper<Contact>> {
    @Override
    public PagerListWrapper<Contact> build(JsonElement json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the Contact type argument, which erasure would
        // otherwise lose.
        PagerListWrapper<Contact> wrapper = gson.fromJson(json, new TypeToken<PagerListWrapper<Contact>>(){}.getType());
        if (wrapper.data == null) {
            wrapper.data = new ArrayList<Contact>();
        }
        return wrapper;
    }
}
