package com.velrono.android.basicarc.model.bean;

import android.content.Context;

/**
 * All superfan brands (data of allBrands.htm). No field is read yet.
 */
public class SuperfandAllBrandList {

    public SuperfandAllBrandList(String json) {
    }

    /** Keeps the brand list JSON in a file. */
    public static void save2File(Context context, String json) {
        JsonDataObject.save2File(context, json, "sf_all_brands");
    }
}
