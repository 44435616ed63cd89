package com.velrono.android.module.mainsearch.result.bean;

import java.util.List;
import java.util.Map;

/**
 * Individual search recommendations, parsed with Gson from the envelope's data.
 */
public class MainSearchResultBean {
    private List<Map<String, String>> items;

    public List<Map<String, String>> getItems() {
        return items;
    }
}
