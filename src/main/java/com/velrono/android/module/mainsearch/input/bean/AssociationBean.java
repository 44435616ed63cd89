package com.velrono.android.module.mainsearch.input.bean;

/**
 * Search suggestions, parsed with Gson from the whole body.
 */
public class AssociationBean {
}
