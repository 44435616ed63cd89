/*
 * Request parameters for the debug JS fetch, with nothing of its own to send: each build returns a
 * new empty query map and a null POST bundle.
 */
package com.velrono.android.module.jsbridge.debug;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the debug JS request (GET getApi()).
 */
public class RequestJSParam extends AbstractJavaServerParams {

    public RequestJSParam(Context context) {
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
