/*
 * Deserializes a paged JSON payload of ExerciseSimple items into a PagerListWrapper, filling in an
 * empty data list when Gson leaves it null.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.ExerciseSimple;

public class ExerciseSimpleListJsoner implements Jsoner<PagerListWrapper<ExerciseSimple>> {
    @Override
    public PagerListWrapper<ExerciseSimple> build(JsonElement json) {
        Gson gson = new Gson();
        PagerListWrapper<ExerciseSimple> wrapper = gson.fromJson(json, new TypeToken<PagerListWrapper<ExerciseSimple>>(){}.getType());
        // Without this, a response lacking data would hand callers a null list.
        if (wrapper.data == null) {
            wrapper.data = new ArrayList<ExerciseSimple>();
        }
        return wrapper;
    }
}
