package com.velrono.android.basicarc.controller.account;

/**
 * What a third-party login is started with.
 */
public class LoginParams {

    /** Where the login's answer goes back to, e.g. "fanliappwechatloginnopagetrack@" + the page's encoded cb. */
    private String callback;
    /** The page that asked for the login, or null. */
    private String url;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
