/*
 * Adds nothing of its own to the reminder info call: a new empty GET map on each build and a null
 * POST bundle.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the reminder info (GET /app/v1/subInfo.htm).
 */
public class GetSuperfanRemindInfoParam extends AbstractJavaServerParams {

    public GetSuperfanRemindInfoParam(Context context) {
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
