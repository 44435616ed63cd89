package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A cash withdrawal record (element of getUserTakeCashList's list); keeps its element.
 */
public class CashRecord {
    private final JSONObject json;

    private CashRecord(JSONObject json) {
        this.json = json;
    }

    /** One item per element of the array, made from that element. */
    public static ArrayList<CashRecord> extractFromJsonArray(JSONArray array) {
        ArrayList<CashRecord> list = new ArrayList<CashRecord>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new CashRecord(array.optJSONObject(i)));
        }
        return list;
    }

    public JSONObject getJson() {
        return json;
    }
}
