package com.velrono.android.module.superfan.search.input.model.bean;

import java.util.List;

/**
 * Superfan search suggestions, parsed with Gson from the envelope's data.
 */
public class SFSearchAssociationBean {
    private String keyword;
    private List<String> words;

    public String getKeyword() {
        return keyword;
    }

    public List<String> getWords() {
        return words;
    }
}
