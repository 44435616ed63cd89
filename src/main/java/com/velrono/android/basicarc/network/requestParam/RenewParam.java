package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.model.bean.UserOAuthData;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the login token renewal (GET /gateway/common/user/renewal.htm).
 */
public class RenewParam extends AbstractRequestParams {

    private UserOAuthData auth;

    public RenewParam(Context context) {
        super(context);
    }

    /** The user whose id and verify code are sent (userid, verifyCode). */
    public void setAuth(UserOAuthData auth) {
        this.auth = auth;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        if (auth != null) {
            map.put("userid", String.valueOf(auth.id));
            map.put("verifyCode", auth.verifyCode);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
