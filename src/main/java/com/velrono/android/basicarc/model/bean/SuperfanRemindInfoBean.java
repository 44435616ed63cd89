package com.velrono.android.basicarc.model.bean;

/**
 * Superfan remind info (data of subInfo.htm); keeps the data text.
 */
public class SuperfanRemindInfoBean {
    private final String json;

    public SuperfanRemindInfoBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
