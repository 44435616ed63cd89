package com.velrono.android.basicarc.model.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a registration or account binding: the user's auth data plus welcome-page hints.
 */
public class RegisterBean {
    private int binded;
    private UserOAuthData result;
    private int showWelcom;
    private String welcomPage;

    public RegisterBean() {
    }

    /** json may be null, empty, failure data or not JSON. */
    public RegisterBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            binded = new JSONObject(json).optInt("binded");
        } catch (JSONException e) {
            // not an object: nothing to read
        }
    }

    /** 1 when the phone number is already bound to an account. */
    public int getBinded() {
        return binded;
    }

    public UserOAuthData getResult() {
        return result;
    }

    public int getShowWelcom() {
        return showWelcom;
    }

    public void setResult(UserOAuthData result) {
        this.result = result;
    }

    public void setShowWelcom(int showWelcom) {
        this.showWelcom = showWelcom;
    }

    public void setWelcomPage(String welcomPage) {
        this.welcomPage = welcomPage;
    }
}
