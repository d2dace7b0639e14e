package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.Score;

public class ScoreListJsoner implements Jsoner<PagerListWrapper<Score>> {
    @Override
    public PagerListWrapper<Score> build(JsonElement json) {
        PagerListWrapper<Score> pcList = new PagerListWrapper<>();
        Gson gson = new Gson();
        // The anonymous TypeToken lets Gson build Score elements instead of maps.
        pcList = gson.fromJson(json, new TypeToken<PagerListWrapper<Score>>(){}.getType());
        // A null "data" is replaced by an empty list.
        if (pcList.data == null) {
            pcList.data = new ArrayList<Score>();
        }
        return pcList;
    }
}
