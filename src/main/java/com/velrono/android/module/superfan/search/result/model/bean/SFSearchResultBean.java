package com.velrono.android.module.superfan.search.result.model.bean;

import java.util.List;

/**
 * Superfan search result, parsed with Gson from the envelope's data.
 */
public class SFSearchResultBean {
    private String keyword;
    private List<String> products;

    public String getKeyword() {
        return keyword;
    }

    public List<String> getProducts() {
        return products;
    }
}
