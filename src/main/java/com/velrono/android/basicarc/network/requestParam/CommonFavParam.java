package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the shop/product collection call (GET /gateway/app/v1/collection/do.htm).
 */
public class CommonFavParam extends AbstractJavaServerParams {

    public CommonFavParam(Context context) {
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
