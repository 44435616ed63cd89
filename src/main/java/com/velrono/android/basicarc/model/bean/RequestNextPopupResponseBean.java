package com.velrono.android.basicarc.model.bean;

/**
 * Gson target for the next-popup answer.
 */
public class RequestNextPopupResponseBean {
    private String devid;

    public String getDevid() {
        return devid;
    }
}
