package com.velrono.android.basicarc.model.bean;

/**
 * Answer of the phone-number check before a forced registration (success or failure data).
 */
public class ForceRegisterBean {
    private final String json;
    private UserVerification verification;

    public ForceRegisterBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    /** verification may be null. */
    public void setVerification(UserVerification verification) {
        this.verification = verification;
    }
}
