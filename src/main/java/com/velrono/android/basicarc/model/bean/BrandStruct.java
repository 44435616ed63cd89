package com.velrono.android.basicarc.model.bean;

/**
 * Superfan brands (data of brands.htm / brandRecommends.htm). No field is read yet.
 */
public class BrandStruct {

    public BrandStruct(String json) {
    }
}
