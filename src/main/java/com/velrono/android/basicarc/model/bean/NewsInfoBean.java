package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * News / unread message info, read from the whole response body: data {count, list: [{title}]}.
 */
public class NewsInfoBean {

    /** The number of messages (all of them for a page, the unread ones for the unread count). */
    public int count;

    /** The titles of the messages of the page, in order. */
    public final List<String> titles = new ArrayList<>();

    /** A bean when the envelope's status is 1, else null (also for a body that is not an envelope). */
    public static NewsInfoBean extractFromJsonStr(String raw) {
        CommonResponseStruct2 struct = new CommonResponseStruct2(raw);
        if (!struct.isSuccessful()) {
            return null;
        }
        NewsInfoBean bean = new NewsInfoBean();
        try {
            JSONObject data = new JSONObject(struct.getData());
            bean.count = data.optInt("count");
            JSONArray list = data.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                bean.titles.add(list.getJSONObject(i).optString("title"));
            }
        } catch (JSONException e) {
            return bean;
        }
        return bean;
    }
}
