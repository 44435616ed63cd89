/*
 * Fetches the dynamic login key with only the common query params and no c_sign, since it extends
 * AbstractRequestParams directly; the null POST bundle gives an empty body.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the dynamic login key call (GET /pt/client/user/getDynamicKey).
 */
public class GetDynamicKeyParam extends AbstractRequestParams {

    public GetDynamicKeyParam(Context context) {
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
