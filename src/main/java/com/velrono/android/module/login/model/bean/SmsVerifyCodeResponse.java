package com.velrono.android.module.login.model.bean;

/**
 * Answer to sending an SMS verify code: the envelope's data text (on success it may be empty, on failure
 * it holds the error data) and whether the request succeeded.
 */
public class SmsVerifyCodeResponse {

    private final String json;
    private final boolean success;

    public SmsVerifyCodeResponse(String json, boolean success) {
        this.json = json;
        this.success = success;
    }

    public String getJson() {
        return json;
    }

    public boolean isSuccess() {
        return success;
    }
}
