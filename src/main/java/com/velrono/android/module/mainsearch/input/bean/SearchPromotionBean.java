package com.velrono.android.module.mainsearch.input.bean;

/**
 * Search promotion, parsed with Gson from the whole body.
 */
public class SearchPromotionBean {
}
