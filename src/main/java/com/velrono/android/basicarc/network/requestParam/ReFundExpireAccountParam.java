/*
 * Sends no values of its own for the expired-account refund: the GET map is a fresh empty map and
 * the POST bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the expired-account refund (GET /passport/Mobileapi/i/payaccount/refundExpireAccount).
 */
public class ReFundExpireAccountParam extends AbstractRequestParams {

    public ReFundExpireAccountParam(Context context) {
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
