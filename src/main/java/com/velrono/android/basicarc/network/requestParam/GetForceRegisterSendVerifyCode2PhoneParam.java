package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of sending an SMS code (GET /passport/mobileapi/i/mobile/sendVerifyMessage).
 */
public class GetForceRegisterSendVerifyCode2PhoneParam extends AbstractRequestParams {

    public GetForceRegisterSendVerifyCode2PhoneParam(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
