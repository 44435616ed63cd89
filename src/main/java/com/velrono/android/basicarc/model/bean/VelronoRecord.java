package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A velrono record (element of getUserVelronoList's list, q = 1). No field is read yet.
 */
public class VelronoRecord extends Record {

    /** One record per element of the array; q is the record kind. */
    public static ArrayList<Record> extractFromJsonArray(JSONArray array, int q) {
        ArrayList<Record> list = new ArrayList<Record>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new VelronoRecord());
        }
        return list;
    }
}
