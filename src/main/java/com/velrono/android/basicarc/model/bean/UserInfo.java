package com.velrono.android.basicarc.model.bean;

/**
 * The user's profile (data of getUserInfo v4). No field is read yet.
 */
public class UserInfo {

    public UserInfo(String json) {
    }
}
