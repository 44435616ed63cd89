package com.velrono.android.basicarc.model.bean;

/**
 * Result of a collection action (data of collection/do.htm). No field is read yet.
 */
public class SuperFavResultBean {

    public static SuperFavResultBean streamParse(String json) {
        return new SuperFavResultBean();
    }
}
