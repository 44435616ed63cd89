package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand remind detail (data of subInfoDetail.htm): the ids of the subscribed brands ("list").
 */
public class SuperFanBrandRemindBean {

    private final List<String> ids = new ArrayList<String>();

    /** Malformed data leaves the list empty. */
    public SuperFanBrandRemindBean(String json) {
        try {
            JSONArray list = new JSONObject(json).optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                ids.add(list.getString(i));
            }
        } catch (JSONException e) {
            ids.clear();
        }
    }

    public List<String> getIds() {
        return ids;
    }
}
