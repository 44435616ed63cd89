package com.velrono.android.module.superfan.search.result.model.bean;

/**
 * Superfan search result, parsed with Gson from the envelope's data.
 */
public class SFSearchResultBean {
}
