/*
 * Carries the account-login credentials in the POST bundle and sends no own GET params, so the
 * query holds only the common params from AbstractRequestParams, with no c_sign.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the account login (POST /passport/mobileapi/v1/applogin/un).
 */
public class AccountApiParam extends AbstractRequestParams {

    private String username;
    private String userpassword;

    public AccountApiParam(Context context) {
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
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle bundle = new Bundle();
        // putString keeps a null username or password in the bundle, but the form body skips null
        // values, so an unset field is left out of the encoded body rather than sent empty.
        bundle.putString("username", username);
        bundle.putString("userpassword", userpassword);
        return bundle;
    }
}
