package com.velrono.android.basicarc.toutiao.bean;

/**
 * Access token answer of the ad platform, parsed with Gson from the whole body (it has no envelope).
 */
public class TTAccessTokenBean {
}
