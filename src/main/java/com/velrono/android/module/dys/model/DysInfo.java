package com.velrono.android.module.dys.model;

/**
 * Protocol (dys) info; keeps the envelope's data text.
 */
public class DysInfo {

    private final String json;

    public DysInfo(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
