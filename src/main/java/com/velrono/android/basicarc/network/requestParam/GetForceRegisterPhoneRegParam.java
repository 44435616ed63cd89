/*
 * Sends the mobile number and code of a phone registration as GET params next to the common
 * params, without c_sign, since it extends AbstractRequestParams directly; there is no POST
 * bundle.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the phone + password registration (GET /passport/mobileapi/i/user/mobileFastReg).
 */
public class GetForceRegisterPhoneRegParam extends AbstractRequestParams {

    private String mobile;
    private String code;

    public GetForceRegisterPhoneRegParam(Context context) {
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
        Map<String, String> map = new HashMap<>();
        // Both keys are put whether or not their setters were called, so either one can reach the
        // merged map with a null value.
        map.put("mobile", mobile);
        map.put("code", code);
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
