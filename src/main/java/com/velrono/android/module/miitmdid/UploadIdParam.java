/*
 * Parameters of the device id upload; it adds no values of its own and gives an empty query map
 * and an empty, non-null POST bundle, both built fresh each time.
 */
package com.velrono.android.module.miitmdid;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the device id upload (POST getApi()).
 */
public class UploadIdParam extends AbstractJavaServerParams {

    public UploadIdParam(Context context) {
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
