package com.velrono.android.module.mainsearch.result.bean;

/**
 * Individual search recommendations, parsed with Gson from the envelope's data.
 */
public class MainSearchResultBean {
}
