package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Whether a cash-out needs a pass code (data of prepareCash); keeps the data object.
 */
public class VerifyCode {
    private final JSONObject json;

    private VerifyCode(JSONObject json) {
        this.json = json;
    }

    public static VerifyCode extractFromJson(JSONObject json) {
        return new VerifyCode(json);
    }

    public JSONObject getJson() {
        return json;
    }
}
