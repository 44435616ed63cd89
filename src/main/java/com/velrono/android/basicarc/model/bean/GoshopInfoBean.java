package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Go-shop rule info (data of shopRule.htm); keeps the data object.
 */
public class GoshopInfoBean {
    private final JSONObject json;

    public GoshopInfoBean(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
