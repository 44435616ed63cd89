/*
 * Requests the pay-account ci with only the common query params; as a direct subclass of
 * AbstractRequestParams it carries no c_sign, and its null POST bundle gives an empty body.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the pay-account ci call (GET /passport/mobileapi/v1/payaccount/gtci).
 */
public class GetCiParam extends AbstractRequestParams {

    public GetCiParam(Context context) {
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
