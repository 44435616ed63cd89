package com.velrono.android.basicarc.model.bean;

/**
 * A short link (data of shortLink.htm). No field is read yet.
 */
public class ShortlinkBean {

    public ShortlinkBean(String json) {
    }
}
