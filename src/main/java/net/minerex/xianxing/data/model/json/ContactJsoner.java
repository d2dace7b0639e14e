/*
 * Maps a JSON element onto a Contact with a fresh Gson instance, returning Gson's result
 * unchanged, without any fallback.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minerex.xianxing.data.model.Contact;

public class ContactJsoner implements Jsoner<Contact> {
    @Override
    public Contact build(JsonElement json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Contact.class);
    }
}
