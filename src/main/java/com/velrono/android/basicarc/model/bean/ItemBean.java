package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A visited item (element of userItemHistory's product_list); keeps its element.
 */
public class ItemBean {
    private final JSONObject json;

    private ItemBean(JSONObject json) {
        this.json = json;
    }

    /** One item per element of the array, made from that element; type tells the list kind (3 = visit history). */
    public static ArrayList<ItemBean> extractFromJsonArray(JSONArray array, int type) {
        ArrayList<ItemBean> list = new ArrayList<ItemBean>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new ItemBean(array.optJSONObject(i)));
        }
        return list;
    }

    public JSONObject getJson() {
        return json;
    }
}
