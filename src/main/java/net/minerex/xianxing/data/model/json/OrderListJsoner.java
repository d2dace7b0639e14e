package net.minerex.xianxing.data.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.minerex.xianxing.data.model.Order;

public class OrderListJsoner implements Jsoner<PagerListWrapper<Order>> {
    @Override
    public PagerListWrapper<Order> build(JsonElement json) {
        PagerListWrapper<Order> pcList = new PagerListWrapper<>();
        Gson gson = new Gson();
        // Order survives erasure as the element type only through this anonymous TypeToken
        // subclass.
        pcList = gson.fromJson(json, new TypeToken<PagerListWrapper<Order>>(){}.getType());
        // An absent "data" array becomes an empty list.
        if (pcList.data == null) {
            pcList.data = new ArrayList<Order>();
        }
        return pcList;
    }
}
