package com.velrono.android.basicarc.toutiao.bean;

/**
 * Access token answer of the ad platform, parsed with Gson from the whole body (it has no envelope).
 */
public class TTAccessTokenBean {
    Data data;

    /** The token part of the answer. */
    static class Data {
        String access_token;
    }
}
