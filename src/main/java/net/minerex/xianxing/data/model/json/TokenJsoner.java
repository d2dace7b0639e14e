/*
 * Maps a JSON element onto a Token via Gson and returns it unchanged.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minerex.xianxing.data.model.Token;

public class TokenJsoner implements Jsoner<Token> {
    @Override
    public Token build(JsonElement json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Token.class);
    }
}
