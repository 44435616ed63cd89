package com.velrono.android.basicarc.model.bean;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Gson target for the search hot words (data of hotwords.htm).
 */
public class TaobaoHotwordBean {
    private List<Map<String, String>> words;

    /** Keeps the hot word JSON in a file. */
    public static void save2File(Context context, String json) {
        JsonDataObject.save2File(context, json, "taobao_hotwords");
    }

    public List<Map<String, String>> getWords() {
        return words;
    }
}
