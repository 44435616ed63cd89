package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Cash-out counts of the user (data of getDuixianCountByUserid); keeps the data object.
 */
public class VelronoTotalCountBean {
    private JSONObject json;

    public static VelronoTotalCountBean extractFromJsonRecord(JSONObject json) {
        VelronoTotalCountBean bean = new VelronoTotalCountBean();
        bean.json = json;
        return bean;
    }

    public JSONObject getJson() {
        return json;
    }
}
