package com.velrono.android.basicarc.model.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's auth data. Built from a login's data, or from a failed login's data, which may lack
 * the user and carry show_verification / verification / code instead.
 */
public class UserOAuthData {
    public long id;
    public String verifyCode;

    private int showVerification;
    private UserVerification verification;
    private int code;
    private String errorInfo;

    public UserOAuthData() {
    }

    /** json may be null, empty or not JSON: the bean then stays empty. */
    public UserOAuthData(String json) {
        this(toJson(json));
    }

    /** json may be null: the bean then stays empty. */
    public UserOAuthData(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optLong("userid");
        verifyCode = json.optString("verifyCode");
        showVerification = json.optInt("show_verification");
        if (json.optJSONObject("verification") != null) {
            verification = new UserVerification();
        }
        code = json.optInt("code");
    }

    private static JSONObject toJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** 1 when the server asks for a verification. */
    public int getShowVerification() {
        return showVerification;
    }

    /** The verification asked for, or null. */
    public UserVerification getVerification() {
        return verification;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /** The server's sub-code of a failed login (20018 still gives a usable result). */
    public int getCode() {
        return code;
    }
}
