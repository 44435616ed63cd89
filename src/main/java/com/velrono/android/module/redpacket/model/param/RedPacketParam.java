/*
 * Gives the red packet request an empty GET parameter map and no POST bundle.
 */
package com.velrono.android.module.redpacket.model.param;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the red packet strategy request (GET /passport/mobileapi/v1/user/activity).
 */
public class RedPacketParam extends AbstractRequestParams {

    public RedPacketParam(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        // A new empty map on each call, so this class adds no query parameters.
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        // No POST fields are built, since the request is a GET.
        return null;
    }
}
