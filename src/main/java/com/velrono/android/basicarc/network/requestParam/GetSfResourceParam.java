/*
 * Adds no fields to the superfan resource call; the GET map is always a new empty map and the POST
 * bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the superfan resource call (GET /app/v1/sf/resource.htm).
 */
public class GetSfResourceParam extends AbstractJavaServerParams {

    public GetSfResourceParam(Context context) {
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
