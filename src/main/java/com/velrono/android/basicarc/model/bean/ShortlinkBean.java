package com.velrono.android.basicarc.model.bean;

/**
 * A short link (data of shortLink.htm); keeps the data text.
 */
public class ShortlinkBean {
    private final String json;

    public ShortlinkBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
