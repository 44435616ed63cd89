package com.velrono.android.module.auth.bean;

/**
 * Result of the authorization upload, parsed with Gson from the envelope's data.
 */
public class AuthTaokeUploadResultBean {
    private String devid;

    public String getDevid() {
        return devid;
    }
}
