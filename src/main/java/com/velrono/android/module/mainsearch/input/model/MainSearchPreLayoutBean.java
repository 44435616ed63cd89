package com.velrono.android.module.mainsearch.input.model;

/**
 * Layout of the search input page, parsed with Gson from the envelope's data.
 */
public class MainSearchPreLayoutBean {
}
