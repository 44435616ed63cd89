package com.velrono.android.basicarc.model.bean;

import android.content.Context;

/**
 * Detail of a superfan brand, built by SuperfanBrandDetailStreamParser.
 */
public class SuperfanBrandDetailBean {
    private String brandId;

    public String getBrandId() {
        return brandId;
    }

    /** Set by the parser. */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /** Keeps the detail JSON in a file per brand. */
    public static void save2File(Context context, String json, String brandId) {
        JsonDataObject.save2File(context, json, "sf_brand_detail_" + brandId);
    }
}
