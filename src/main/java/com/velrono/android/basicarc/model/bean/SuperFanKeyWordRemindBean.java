package com.velrono.android.basicarc.model.bean;

/**
 * Key word remind detail (data of subInfoDetail.htm); keeps the data text.
 */
public class SuperFanKeyWordRemindBean {
    private final String json;

    public SuperFanKeyWordRemindBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
