/*
 * Adds no fields to the input-layout call, but its POST bundle is a new empty Bundle rather than
 * null, alongside an empty GET map.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the search input layout (POST /gateway/public/search/inputLayout.htm).
 */
public class SearchLayoutParam extends AbstractJavaServerParams {

    public SearchLayoutParam(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return new Bundle();
    }
}
