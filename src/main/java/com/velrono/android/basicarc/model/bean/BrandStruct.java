package com.velrono.android.basicarc.model.bean;

/**
 * Superfan brands (data of brands.htm / brandRecommends.htm); keeps the data text.
 */
public class BrandStruct {
    private final String json;

    public BrandStruct(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
