/*
 * Asks for dispatch with an empty own GET map, so the query is just the common params plus c_sign
 * from AbstractJavaServerParams; the null POST bundle yields an empty form body.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the dispatch call (GET /app/v1/dispatch.htm).
 */
public class DispatchParam extends AbstractJavaServerParams {

    public DispatchParam(Context context) {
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
