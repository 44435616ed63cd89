/*
 * Carries one order id to the re-check call in the POST bundle under order_id, while the GET map
 * stays empty.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the order rebate re-check (POST /fn/api/shop/invalidOrderRecheck).
 */
public class GetOrderRvParam extends AbstractRequestParams {

    /**
     * Null until setOrderId runs, and read only when the POST bundle is built.
     */
    private String orderId;

    public GetOrderRvParam(Context context) {
        super(context);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle bundle = new Bundle();
        // A null or "" id is skipped, so the result is an empty Bundle, not null;
        // setOrderId("123") gives a bundle holding order_id="123".
        if (!TextUtils.isEmpty(orderId)) {
            bundle.putString("order_id", orderId);
        }
        return bundle;
    }
}
