package com.velrono.android.basicarc.model.bean;

/** The logged-in user's auth data. */
public class UserOAuthData {
    public long id;
    public String verifyCode;

    public UserOAuthData() {
    }
}
