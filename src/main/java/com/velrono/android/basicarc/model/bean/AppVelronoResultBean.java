package com.velrono.android.basicarc.model.bean;

/**
 * Result of the lock-screen upload; built from the whole response body. No field is read yet.
 */
public class AppVelronoResultBean {

    public AppVelronoResultBean(String json) {
    }
}
