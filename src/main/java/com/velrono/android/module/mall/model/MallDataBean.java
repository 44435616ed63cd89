package com.velrono.android.module.mall.model;

/**
 * Mall search result; keeps the envelope's data text.
 */
public class MallDataBean {

    private final String json;

    public MallDataBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
