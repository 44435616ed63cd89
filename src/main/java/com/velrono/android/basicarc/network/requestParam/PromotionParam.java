/*
 * Adds nothing of its own to the promotion call: a new empty GET map on each build and a null POST
 * bundle.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the promotion call (GET /app/v1/promotion.htm).
 */
public class PromotionParam extends AbstractJavaServerParams {

    public PromotionParam(Context context) {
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
