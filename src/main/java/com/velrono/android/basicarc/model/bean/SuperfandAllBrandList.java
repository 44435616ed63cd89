package com.velrono.android.basicarc.model.bean;

import android.content.Context;

/**
 * All superfan brands (data of allBrands.htm); keeps the data text.
 */
public class SuperfandAllBrandList {
    private final String json;

    public SuperfandAllBrandList(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    /** Keeps the brand list JSON in a file. */
    public static void save2File(Context context, String json) {
        JsonDataObject.save2File(context, json, "sf_all_brands");
    }
}
