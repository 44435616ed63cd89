package com.velrono.android.basicarc.model.bean;

/**
 * Result of activating an expired fund (data of refundExpireAccount); keeps the data text.
 */
public class ActivateExpireFundResult {
    private final String json;

    public ActivateExpireFundResult(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
