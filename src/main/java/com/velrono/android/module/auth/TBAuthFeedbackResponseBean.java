package com.velrono.android.module.auth;

/**
 * Answer to the shop authorization feedback, parsed with Gson from the envelope's data.
 */
public class TBAuthFeedbackResponseBean {
    private String devid;

    public String getDevid() {
        return devid;
    }
}
