/*
 * Parameter object for the region config fetch; it holds no values, so every build returns an
 * empty query map and a null POST bundle and the request carries nothing of its own.
 */
package com.velrono.android.module.login.model.param;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the region config request (GET /passport/mobileapi/v1/account/getConfig).
 */
public class CountryRegionRequest extends AbstractRequestParams {

    public CountryRegionRequest(Context context) {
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
