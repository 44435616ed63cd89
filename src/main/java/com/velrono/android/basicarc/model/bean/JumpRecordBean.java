package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A shop jump record (element of userShopTrackNotice's track_list). No field is read yet.
 */
public class JumpRecordBean {

    /** One item per element of the array. */
    public static ArrayList<JumpRecordBean> extractFromJsonArray(JSONArray array) {
        ArrayList<JumpRecordBean> list = new ArrayList<JumpRecordBean>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new JumpRecordBean());
        }
        return list;
    }
}
