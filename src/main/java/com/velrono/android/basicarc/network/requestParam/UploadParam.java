/*
 * Generic upload parameters: the caller sets the public url and body fields before the request is
 * built, and body becomes the POST bundle.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of a generic upload: POST {@link #body} to {@link #url}.
 */
public class UploadParam extends AbstractJavaServerParams {

    public String url;

    public Bundle body;

    public UploadParam(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        // Returns the caller's own Bundle, so it is null when body was never set.
        return body;
    }
}
