package com.velrono.android.module.superfan.limited.model.bean;

import org.json.JSONObject;

/**
 * Layout of a superfan limited-offer page; keeps the envelope's data object.
 */
public class SFLayoutBean {

    private final JSONObject json;

    public SFLayoutBean(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
