package com.velrono.android.basicarc.model.bean;

/**
 * Gson target for the superfan search hot words. No field is read yet.
 */
public class SearchHotWordsBean {
}
