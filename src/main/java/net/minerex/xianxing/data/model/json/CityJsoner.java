/*
 * Deserializes a paged JSON payload into a PagerListWrapper of City objects, swapping a missing
 * data list for an empty one.
 */
package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.City;

public class CityJsoner implements Jsoner<PagerListWrapper<City>> {
    @Override
    public PagerListWrapper<City> build(JsonElement json) {
        Gson gson = new Gson();
        PagerListWrapper<City> wrapper = gson.fromJson(json, new TypeToken<PagerListWrapper<City>>(){}.getType());
        // Gson leaves data null when the field is absent or null.
        if (wrapper.data == null) {
            wrapper.data = new ArrayList<City>();
        }
        return wrapper;
    }
}
