package com.velrono.android.basicarc.model.bean;

/**
 * Superfan user data (data of userdata.htm). No field is read yet.
 */
public class UserdataBean {

    public UserdataBean(String json) {
    }
}
