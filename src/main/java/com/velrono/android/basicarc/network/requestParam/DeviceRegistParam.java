/*
 * Registers the device with only the common query params and no c_sign; it returns an empty Bundle
 * rather than null, so getNetRequestPostBundle is non-null while the written form body is zero
 * bytes long.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the device registration (POST /passport/service/regDev).
 */
public class DeviceRegistParam extends AbstractRequestParams {

    public DeviceRegistParam(Context context) {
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
