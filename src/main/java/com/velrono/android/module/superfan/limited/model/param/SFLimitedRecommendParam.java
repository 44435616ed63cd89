/*
 * Carries no parameters of its own: the GET query map is always a new empty map and there is no
 * POST body, so the request adds no query keys and no body itself.
 */
package com.velrono.android.module.superfan.limited.model.param;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the limited-sale recommendations (GET /app/v1/sf/msfRecom.htm).
 */
public class SFLimitedRecommendParam extends AbstractJavaServerParams {

    public SFLimitedRecommendParam(Context context) {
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
