package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the superfan brand list (GET /app/v3/sf/brands.htm, or getUrl()).
 */
public class GetSuperfanBrandsParam extends AbstractJavaServerParams {

    public GetSuperfanBrandsParam(Context context) {
        super(context);
    }

    /** The request URL, which is the api. */
    public String getUrl() {
        return getApi();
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
