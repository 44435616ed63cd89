package com.velrono.android.basicarc.model.bean;

/**
 * Result of a collection action (data of collection/do.htm); keeps the data text.
 */
public class SuperFavResultBean {
    private final String json;

    private SuperFavResultBean(String json) {
        this.json = json;
    }

    public static SuperFavResultBean streamParse(String json) {
        return new SuperFavResultBean(json);
    }

    public String getJson() {
        return json;
    }
}
