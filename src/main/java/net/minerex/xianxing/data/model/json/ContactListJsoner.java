package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.Contact;

public class ContactListJsoner implements Jsoner<PagerListWrapper<Contact>> {
    @Override
    public PagerListWrapper<Contact> build(JsonElement json) {
        PagerListWrapper<Contact> pcList = new PagerListWrapper<>();
        Gson gson = new Gson();
        // The TypeToken keeps Contact as the element type despite erasure.
        pcList = gson.fromJson(json, new TypeToken<PagerListWrapper<Contact>>(){}.getType());
        // An absent or null "data" gives callers an empty list.
        if (pcList.data == null) {
            pcList.data = new ArrayList<Contact>();
        }
        return pcList;
    }
}
