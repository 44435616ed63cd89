/*
 * Request parameters for the superfan clock setting: the call adds no GET parameters and no POST
 * bundle of its own.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the superfan clock setting (GET /app/v1/sf/clockSet.htm).
 */
public class SuperfanClockParam extends AbstractJavaServerParams {

    public SuperfanClockParam(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        // A new map on every call, so a caller may add entries without touching any other request.
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
