package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * A third-party access token (WeChat, QQ).
 */
public class AccessToken {
    public String openId;
    public String token;
    /** Seconds of validity as the provider answers it, or an absolute time in ms once the caller has converted it. */
    public long expiringTime;
    public String type;

    public AccessToken(String openId, String token, long expiringTime, String type) {
        this.openId = openId;
        this.token = token;
        this.expiringTime = expiringTime;
        this.type = type;
    }

    /** Reads WeChat's sns/oauth2/access_token answer (openid, access_token, expires_in). */
    public static AccessToken extractFromJson(JSONObject json) {
        return new AccessToken(json.optString("openid"), json.optString("access_token"),
                json.optLong("expires_in"), "wechat");
    }

    /** The user's nickname, once the provider's profile has been read. */
    public String nickName;
}
