/*
 * Holds the phone number an SMS code should be sent to and puts it as the only POST value; the
 * query map is empty.
 */
package com.velrono.android.module.login.model.param;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the SMS verify code call (POST /passport/mobileapi/v1/applogin/sendVerifyCode).
 */
public class SmsVerifyCodeRequest extends AbstractRequestParams {

    private String mobile;

    public SmsVerifyCodeRequest(Context context) {
        super(context);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        // The number is not checked: a null or "" from the caller is put under "mobile" unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        return bundle;
    }
}
