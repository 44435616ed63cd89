package com.velrono.android.module.mainsearch.input.bean;

import java.util.Map;

/**
 * Search promotion, parsed with Gson from the whole body.
 */
public class SearchPromotionBean {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
