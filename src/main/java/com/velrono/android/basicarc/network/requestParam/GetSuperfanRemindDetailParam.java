/*
 * Sends an optional reminder type in the GET map under type; the POST bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the reminder detail (GET /app/v1/subInfoDetail.htm).
 */
public class GetSuperfanRemindDetailParam extends AbstractJavaServerParams {

    /**
     * Null until setType runs; the value is read only when the GET map is built.
     */
    private String type;

    public GetSuperfanRemindDetailParam(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty covers null and "", so both leave the map empty; setType("2") gives
        // {type=2}.
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
