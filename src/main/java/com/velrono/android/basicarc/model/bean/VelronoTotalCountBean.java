package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Cash-out counts of the user (data of getDuixianCountByUserid). No field is read yet.
 */
public class VelronoTotalCountBean {

    public static VelronoTotalCountBean extractFromJsonRecord(JSONObject json) {
        return new VelronoTotalCountBean();
    }
}
