package com.velrono.android.basicarc.model.bean;

/**
 * Result of activating an expired fund (data of refundExpireAccount). No field is read yet.
 */
public class ActivateExpireFundResult {

    public ActivateExpireFundResult(String json) {
    }
}
