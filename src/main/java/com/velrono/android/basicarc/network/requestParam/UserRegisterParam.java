/*
 * Registration parameters: the two setters store the username and password, and
 * createGetRequestBundle copies both into the GET map under the same names. No POST bundle is
 * sent.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the user registration (GET /fn/api/user/userReg).
 */
public class UserRegisterParam extends AbstractRequestParams {

    private String username;
    private String userpassword;

    public UserRegisterParam(Context context) {
        super(context);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserpassword(String userpassword) {
        this.userpassword = userpassword;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        // Both keys are always put. A field that was never set goes in as a null value, which
        // HashMap accepts.
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("userpassword", userpassword);
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
