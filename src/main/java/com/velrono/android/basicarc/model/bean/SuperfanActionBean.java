package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * An action (the app_velrono_url object of a shop detail); keeps the object.
 */
public class SuperfanActionBean {
    private final JSONObject json;

    public SuperfanActionBean(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
