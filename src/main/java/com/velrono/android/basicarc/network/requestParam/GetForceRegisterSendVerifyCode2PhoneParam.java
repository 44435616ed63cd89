/*
 * Sends the mobile number that should receive an SMS code as a GET param next to the common
 * params, unsigned because it extends AbstractRequestParams directly; there is no POST bundle.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of sending an SMS code (GET /passport/mobileapi/i/mobile/sendVerifyMessage).
 */
public class GetForceRegisterSendVerifyCode2PhoneParam extends AbstractRequestParams {

    private String mobile;

    public GetForceRegisterSendVerifyCode2PhoneParam(Context context) {
        super(context);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // mobile is put even when null, so the key is always present in the merged map, with a
        // null value if setMobile was never called.
        map.put("mobile", mobile);
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
