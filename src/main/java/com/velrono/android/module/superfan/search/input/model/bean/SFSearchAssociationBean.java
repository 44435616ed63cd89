package com.velrono.android.module.superfan.search.input.model.bean;

/**
 * Superfan search suggestions, parsed with Gson from the envelope's data.
 */
public class SFSearchAssociationBean {
}
