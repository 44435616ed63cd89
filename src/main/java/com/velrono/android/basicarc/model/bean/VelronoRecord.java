package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A velrono record (element of getUserVelronoList's list, q = 1); keeps its element.
 */
public class VelronoRecord extends Record {

    private VelronoRecord(JSONObject json) {
        super(json);
    }

    /** One record per element of the array, made from that element; q is the record kind. */
    public static ArrayList<Record> extractFromJsonArray(JSONArray array, int q) {
        ArrayList<Record> list = new ArrayList<Record>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new VelronoRecord(array.optJSONObject(i)));
        }
        return list;
    }
}
