package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Base type of the velrono and fb record list items; keeps the list element a record was made from.
 */
public class Record {
    private final JSONObject json;

    protected Record(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
