/*
 * Request parameters for the taoke auth upload, built on the Java-server base and adding no fields
 * of its own.
 */
package com.velrono.android.module.auth.bean;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the taoke auth upload (POST to getApi()).
 */
public class AuthTaokeParam extends AbstractJavaServerParams {

    public AuthTaokeParam(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        // Empty map: no query parameters beyond the base's.
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        // An empty but non-null bundle, unlike the null returned by GET-only params such as
        // RedEnvelopeParam.
        return new Bundle();
    }
}
