package com.velrono.android.basicarc.model.bean;

/**
 * Gson target for the assistant's config.
 */
public class RYConfigBean {
    private String devid;

    public String getDevid() {
        return devid;
    }
}
