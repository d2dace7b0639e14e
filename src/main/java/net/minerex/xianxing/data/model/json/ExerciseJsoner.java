/*
 * Maps a JSON element onto an Exercise with Gson; the TypeToken here has no type arguments, so it
 * behaves like passing Exercise.class.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import net.minerex.xianxing.data.model.Exercise;

public class ExerciseJsoner implements Jsoner<Exercise> {
    @Override
    public Exercise build(JsonElement json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<Exercise>(){}.getType());
    }
}
