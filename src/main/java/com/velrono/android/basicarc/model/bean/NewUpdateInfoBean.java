package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Upgrade info (data of passport/service/upgrade); an empty bean means no update.
 */
public class NewUpdateInfoBean {

    /** The version offered, or null when there is no update. */
    public String version;

    /** json may be null. */
    public static NewUpdateInfoBean extractFromJSON(JSONObject json) {
        NewUpdateInfoBean bean = new NewUpdateInfoBean();
        if (json != null && json.has("version")) {
            bean.version = json.optString("version");
        }
        return bean;
    }
}
