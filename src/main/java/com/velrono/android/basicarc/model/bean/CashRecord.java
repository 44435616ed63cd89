package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A cash withdrawal record (element of getUserTakeCashList's list). No field is read yet.
 */
public class CashRecord {

    /** One item per element of the array. */
    public static ArrayList<CashRecord> extractFromJsonArray(JSONArray array) {
        ArrayList<CashRecord> list = new ArrayList<CashRecord>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new CashRecord());
        }
        return list;
    }
}
