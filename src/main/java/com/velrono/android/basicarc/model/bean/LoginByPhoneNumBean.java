package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Answer of the phone login / fast registration. No field is read yet.
 */
public class LoginByPhoneNumBean {

    public LoginByPhoneNumBean(JSONObject json) {
    }
}
