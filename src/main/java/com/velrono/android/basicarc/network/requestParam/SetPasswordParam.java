/*
 * Sends mobile and userpassword in a new POST bundle; the GET map is empty.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the phone + password registration (POST /passport/mobileapi/v1/applogin/loginReg).
 */
public class SetPasswordParam extends AbstractRequestParams {

    private String mobile;
    private String userpassword;

    public SetPasswordParam(Context context) {
        super(context);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
        // No emptiness check here: both keys are always put, and a setter that was never called
        // leaves a null value under its key, whereas LoginByDynamicKeyParam skips such values.
        bundle.putString("mobile", mobile);
        bundle.putString("userpassword", userpassword);
        return bundle;
    }
}
