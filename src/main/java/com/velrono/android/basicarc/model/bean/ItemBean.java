package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A visited item (element of userItemHistory's product_list). No field is read yet.
 */
public class ItemBean {

    /** One item per element of the array; type tells the list kind (3 = visit history). */
    public static ArrayList<ItemBean> extractFromJsonArray(JSONArray array, int type) {
        ArrayList<ItemBean> list = new ArrayList<ItemBean>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new ItemBean());
        }
        return list;
    }
}
