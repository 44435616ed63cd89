/*
 * Sends no token or other value of its own: the GET map is a fresh empty map and the POST bundle
 * is null, so the class adds nothing to either.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the push token registration (GET /passport/public/regToken).
 */
public class GetPushMessageParam extends AbstractRequestParams {

    public GetPushMessageParam(Context context) {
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
