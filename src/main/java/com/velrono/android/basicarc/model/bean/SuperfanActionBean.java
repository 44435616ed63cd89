package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * An action (the app_velrono_url object of a shop detail). No field is read yet.
 */
public class SuperfanActionBean {

    public SuperfanActionBean(JSONObject json) {
    }
}
