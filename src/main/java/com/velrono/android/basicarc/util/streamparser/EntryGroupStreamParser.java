package com.velrono.android.basicarc.util.streamparser;

import com.velrono.android.basicarc.model.bean.EntryGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Parses the home entry response into an {@link EntryGroup}.
 */
public class EntryGroupStreamParser {

    public EntryGroupStreamParser() {
    }

    /**
     * Parses the whole response body ({status, info, data}). Every array in "data" becomes one
     * group of the entry map, under its key, with each entry kept as its JSON text. Never
     * returns null: a body without a data object gives an empty group.
     */
    public EntryGroup parseEntryGroup(String raw) throws JSONException {
        EntryGroup group = new EntryGroup();
        JSONObject data = new JSONObject(raw).optJSONObject("data");
        if (data == null) {
            return group;
        }
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray array = data.optJSONArray(key);
            if (array == null) {
                continue;
            }
            List<String> entries = new ArrayList<String>(array.length());
            for (int i = 0; i < array.length(); i++) {
                entries.add(String.valueOf(array.get(i)));
            }
            group.getEntryListMap().put(key, entries);
        }
        return group;
    }
}
