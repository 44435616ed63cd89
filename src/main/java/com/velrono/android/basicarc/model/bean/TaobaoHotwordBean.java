package com.velrono.android.basicarc.model.bean;

import android.content.Context;

/**
 * Gson target for the search hot words (data of hotwords.htm). No field is read yet.
 */
public class TaobaoHotwordBean {

    /** Keeps the hot word JSON in a file. */
    public static void save2File(Context context, String json) {
        JsonDataObject.save2File(context, json, "taobao_hotwords");
    }
}
