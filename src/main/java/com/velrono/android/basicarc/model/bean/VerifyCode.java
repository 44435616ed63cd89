package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Whether a cash-out needs a pass code (data of prepareCash). No field is read yet.
 */
public class VerifyCode {

    public static VerifyCode extractFromJson(JSONObject json) {
        return new VerifyCode();
    }
}
