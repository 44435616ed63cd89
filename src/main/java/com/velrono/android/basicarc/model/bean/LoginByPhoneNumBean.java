package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Answer of the phone login / fast registration; keeps the data object.
 */
public class LoginByPhoneNumBean {
    private final JSONObject json;

    public LoginByPhoneNumBean(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
