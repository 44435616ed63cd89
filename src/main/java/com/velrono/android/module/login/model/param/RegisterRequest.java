/*
 * Carries the mobile number and the SMS code for registration; both go only into the POST bundle,
 * and the query map stays empty.
 */
package com.velrono.android.module.login.model.param;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the register call (POST /passport/mobileapi/v1/applogin/register).
 */
public class RegisterRequest extends AbstractRequestParams {

    private String mobile;
    private String code;

    public RegisterRequest(Context context) {
        super(context);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        // Unlike the quick login, nothing is filtered here: an unset mobile or code is still put,
        // as a null value under its key.
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("code", code);
        return bundle;
    }
}
