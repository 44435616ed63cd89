package com.velrono.android.module.ad.model.bean;

/**
 * Result of grabbing a red envelope, the data of BaseResponseBean (Gson).
 */
public class RedEnvelopeResultBean {
}
