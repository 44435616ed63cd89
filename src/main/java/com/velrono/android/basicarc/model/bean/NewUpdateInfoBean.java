package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Upgrade info (data of passport/service/upgrade); an empty bean means no update. No field is read yet.
 */
public class NewUpdateInfoBean {

    /** json may be null. */
    public static NewUpdateInfoBean extractFromJSON(JSONObject json) {
        return new NewUpdateInfoBean();
    }
}
