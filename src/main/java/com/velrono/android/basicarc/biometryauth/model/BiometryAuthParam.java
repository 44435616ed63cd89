/*
 * Request parameters for the biometry auth call, built from a Context; the class adds no
 * parameters of its own.
 */
package com.velrono.android.basicarc.biometryauth.model;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the biometry auth call (POST to getApi()).
 */
public class BiometryAuthParam extends AbstractRequestParams {

    public BiometryAuthParam(Context context) {
        super(context);
    }

    /**
     * Both the GET map and the POST bundle come back empty, as a new object on each call.
     */
    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return new Bundle();
    }
}
