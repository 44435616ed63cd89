package com.velrono.android.basicarc.model.bean;

/**
 * Answer of a superfan clock or subscription (data of clockSet.htm / sub.htm); keeps the data text.
 */
public class SuperfanClockBean {
    private final String json;

    public SuperfanClockBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
