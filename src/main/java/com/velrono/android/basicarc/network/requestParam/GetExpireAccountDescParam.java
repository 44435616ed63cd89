/*
 * Fetches the expired-account tip with only the common query params; extending
 * AbstractRequestParams directly means no c_sign is added, and the null POST bundle gives an empty
 * body.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the expired-account tip (GET /passport/client/tip/getExpireAccountDesc).
 */
public class GetExpireAccountDescParam extends AbstractRequestParams {

    public GetExpireAccountDescParam(Context context) {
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
