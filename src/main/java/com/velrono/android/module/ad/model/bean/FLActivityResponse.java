package com.velrono.android.module.ad.model.bean;

/**
 * Activities of a position, parsed with Gson from the envelope's data.
 */
public class FLActivityResponse {
}
