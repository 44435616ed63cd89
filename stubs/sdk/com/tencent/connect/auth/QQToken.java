// Stand-in for Tencent's QQ open SDK (com.tencent.connect), which no registry serves. Only the
// members the app calls.
package com.tencent.connect.auth;

/** The signed-in QQ user's open id and access token. */
public class QQToken {

    private String openId;
    private String accessToken;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** expiresIn: seconds of validity left (not kept by the stand-in). */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }
}
