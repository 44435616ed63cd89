package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of binding a union login to a mobile (POST /passport/mobileapi/v1/applogin/bindMobile).
 */
public class BindUnionParam extends AbstractRequestParams {

    public BindUnionParam(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return new Bundle();
    }
}
