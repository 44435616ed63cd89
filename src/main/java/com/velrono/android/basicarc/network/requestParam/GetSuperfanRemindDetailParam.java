package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the reminder detail (GET /app/v1/subInfoDetail.htm).
 */
public class GetSuperfanRemindDetailParam extends AbstractJavaServerParams {

    public GetSuperfanRemindDetailParam(Context context) {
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
