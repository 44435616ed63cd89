/*
 * Sends an openid and an OAuth token in the GET map for the union login; the POST bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the union login (GET /passport/client/oauth/unionLogin).
 */
public class LoginUnionParam extends AbstractRequestParams {

    private String openid;
    private String oauthToken;

    public LoginUnionParam(Context context) {
        super(context);
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        // The field oauthToken goes out under oauth_token; both keys are always put, and a setter
        // that was never called leaves a null value under its key.
        map.put("oauth_token", oauthToken);
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
