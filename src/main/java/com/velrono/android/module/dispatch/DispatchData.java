package com.velrono.android.module.dispatch;

/**
 * Dispatch data; keeps the envelope's data text.
 */
public class DispatchData {

    private final String json;

    public DispatchData(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
