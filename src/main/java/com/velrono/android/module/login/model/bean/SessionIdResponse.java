package com.velrono.android.module.login.model.bean;

/**
 * Session of the login page; keeps the envelope's data text.
 */
public class SessionIdResponse {

    private final String json;

    public SessionIdResponse(String json) {
        this.json = json;
    }
}
