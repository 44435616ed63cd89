/*
 * Requests channel recognition with nothing but the common params and c_sign in the query;
 * returning null from the POST hook makes getPostRequestBody write an empty body.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the channel recognition call (GET /gateway/public/ud.htm).
 */
public class CaptureInfoParam extends AbstractJavaServerParams {

    public CaptureInfoParam(Context context) {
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
