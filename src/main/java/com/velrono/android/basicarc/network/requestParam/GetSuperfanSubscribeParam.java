package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of subscribing and unsubscribing (GET /app/v1/sub.htm, /app/v1/unsub.htm).
 */
public class GetSuperfanSubscribeParam extends AbstractJavaServerParams {

    public GetSuperfanSubscribeParam(Context context) {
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
