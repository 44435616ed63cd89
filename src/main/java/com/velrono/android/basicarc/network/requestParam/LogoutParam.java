/*
 * Adds nothing of its own to the logout call: the GET map is a fresh empty map and the POST bundle
 * is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the logout (GET /passport/mobileapi/i/user/logout).
 */
public class LogoutParam extends AbstractRequestParams {

    public LogoutParam(Context context) {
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
