package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An order (element of userOrdersInfo's order_list); keeps its element.
 */
public class OrderBean {
    private final JSONObject json;

    private OrderBean(JSONObject json) {
        this.json = json;
    }

    /** One item per element of the array, made from that element. */
    public static ArrayList<OrderBean> extractFromJsonArray(JSONArray array) {
        ArrayList<OrderBean> list = new ArrayList<OrderBean>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new OrderBean(array.optJSONObject(i)));
        }
        return list;
    }

    public JSONObject getJson() {
        return json;
    }
}
