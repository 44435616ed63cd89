package com.velrono.android.basicarc.model.bean;

import android.content.Context;

/**
 * Banners of one position (data of banner.htm). No field is read yet.
 */
public class BannerList {

    public BannerList(String json) {
    }

    /** Keeps the banner JSON in a file per position. */
    public static void save2FileByPos(Context context, String json, String pos) {
        JsonDataObject.save2File(context, json, "banner_" + pos);
    }
}
