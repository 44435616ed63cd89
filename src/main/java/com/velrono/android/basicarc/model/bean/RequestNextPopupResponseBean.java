package com.velrono.android.basicarc.model.bean;

/**
 * Gson target for the next-popup answer. No field is read yet.
 */
public class RequestNextPopupResponseBean {
}
