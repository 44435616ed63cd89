package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * An order (element of userOrdersInfo's order_list). No field is read yet.
 */
public class OrderBean {

    /** One item per element of the array. */
    public static ArrayList<OrderBean> extractFromJsonArray(JSONArray array) {
        ArrayList<OrderBean> list = new ArrayList<OrderBean>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new OrderBean());
        }
        return list;
    }
}
