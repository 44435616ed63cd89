/*
 * Contributes no values of its own to the new-order notification: every GET build returns a new
 * empty map and the POST bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the new-order notification; the api is its getApi().
 */
public class NewOrderNotifyParam extends AbstractJavaServerParams {

    public NewOrderNotifyParam(Context context) {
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
