package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Go-shop rule info (data of shopRule.htm). No field is read yet.
 */
public class GoshopInfoBean {

    public GoshopInfoBean(JSONObject json) {
    }
}
