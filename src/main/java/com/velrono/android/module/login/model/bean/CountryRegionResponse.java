package com.velrono.android.module.login.model.bean;

/**
 * Country and region codes of the login page; keeps the whole response text.
 */
public class CountryRegionResponse {

    private final String json;

    public CountryRegionResponse(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
