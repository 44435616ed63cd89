package com.velrono.android.module.toutiaoad.bean;

/**
 * Result of an ad reward report, parsed with Gson from the envelope's data.
 */
public class AdRewardResultBean {
    private String devid;

    public String getDevid() {
        return devid;
    }
}
