/*
 * Maps a JSON element onto a User via Gson's class-based overload, with no post-processing.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minerex.xianxing.data.model.User;

public class UserJsoner implements Jsoner<User> {
    @Override
    public User build(JsonElement json) {
        Gson gson = new Gson();
        return gson.fromJson(json, User.class);
    }
}
