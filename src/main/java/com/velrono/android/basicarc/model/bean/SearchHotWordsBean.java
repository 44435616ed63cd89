package com.velrono.android.basicarc.model.bean;

import java.util.List;
import java.util.Map;

/**
 * Gson target for the superfan search hot words.
 */
public class SearchHotWordsBean {
    private List<Map<String, String>> words;

    public List<Map<String, String>> getWords() {
        return words;
    }
}
