package com.velrono.android.basicarc.model.bean;

/**
 * Superfan user data (data of userdata.htm); keeps the data text.
 */
public class UserdataBean {
    private final String json;

    public UserdataBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
