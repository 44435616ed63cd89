/*
 * Requests the protocol data with an empty own GET map, so the query is the common params plus
 * c_sign; the null POST bundle gives an empty form body.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the protocol call (GET /app/v2/protocol/dys.htm).
 */
public class GetDysParam extends AbstractJavaServerParams {

    public GetDysParam(Context context) {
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
