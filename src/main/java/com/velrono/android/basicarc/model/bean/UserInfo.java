package com.velrono.android.basicarc.model.bean;

/**
 * The user's profile (data of getUserInfo v4); keeps the data text.
 */
public class UserInfo {
    private final String json;

    public UserInfo(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
