package com.velrono.android.module.mainsearch.input.bean;

import java.util.List;

/**
 * Search suggestions, parsed with Gson from the whole body.
 */
public class AssociationBean {

    /** The suggested words (the envelope's data). */
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
