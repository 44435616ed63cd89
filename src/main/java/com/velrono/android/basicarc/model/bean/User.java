package com.velrono.android.basicarc.model.bean;

/**
 * Gson target for the data of applogin/un. No field is read yet.
 */
public class User {
    /** The user id. */
    long userid;
}
