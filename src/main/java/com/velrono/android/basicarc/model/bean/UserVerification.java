package com.velrono.android.basicarc.model.bean;

/**
 * An extra verification the server asks for at login or registration; info is the error text to show with it.
 */
public class UserVerification {
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
