package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the superfan brand detail (GET /app/v2/sf/brandDetail.htm).
 */
public class GetSuperfanBrandDetailParam extends AbstractJavaServerParams {

    public GetSuperfanBrandDetailParam(Context context) {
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
