package com.velrono.android.basicarc.model.bean;

/**
 * Shops of a superfan brand (data of brandshops.htm); keeps the data text.
 */
public class SuperfanBrandShop {
    private final String json;

    public SuperfanBrandShop(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
