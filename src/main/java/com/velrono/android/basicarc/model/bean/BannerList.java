package com.velrono.android.basicarc.model.bean;

import android.content.Context;

/**
 * Banners of one position (data of banner.htm); keeps the data text.
 */
public class BannerList {
    private final String json;

    public BannerList(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    /** Keeps the banner JSON in a file per position. */
    public static void save2FileByPos(Context context, String json, String pos) {
        JsonDataObject.save2File(context, json, "banner_" + pos);
    }
}
