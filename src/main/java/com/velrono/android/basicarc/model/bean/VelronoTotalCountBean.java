package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * Cash-out counts of the user (data of getDuixianCountByUserid). No field is read yet.
 */
public class VelronoTotalCountBean {
    /** The cash balance that can be drawn. */
    private double amount;

    public static VelronoTotalCountBean extractFromJsonRecord(JSONObject json) {
        VelronoTotalCountBean bean = new VelronoTotalCountBean();
        bean.amount = json.optDouble("amount");
        return bean;
    }
}
