/*
 * Contract for turning a Gson JSON tree into a typed result T.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.JsonElement;

public interface Jsoner<T> {
    T build(JsonElement json);
}
