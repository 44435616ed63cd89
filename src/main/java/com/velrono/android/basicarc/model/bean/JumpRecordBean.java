package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A shop jump record (element of userShopTrackNotice's track_list); keeps its element.
 */
public class JumpRecordBean {
    private final JSONObject json;

    private JumpRecordBean(JSONObject json) {
        this.json = json;
    }

    /** One item per element of the array, made from that element. */
    public static ArrayList<JumpRecordBean> extractFromJsonArray(JSONArray array) {
        ArrayList<JumpRecordBean> list = new ArrayList<JumpRecordBean>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new JumpRecordBean(array.optJSONObject(i)));
        }
        return list;
    }

    public JSONObject getJson() {
        return json;
    }
}
