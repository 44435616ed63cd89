package com.velrono.android.basicarc.model;

/**
 * Gson target for a response's data whose payload type is T.
 */
public class BaseResponseBean<T> {
    private String devid;

    public String getDevid() {
        return devid;
    }
}
