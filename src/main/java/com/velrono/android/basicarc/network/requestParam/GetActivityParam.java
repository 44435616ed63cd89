/*
 * Sends the position of the wanted activity as the pos GET param, signed with the common params
 * under c_sign; there is no POST bundle.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the activity call (GET /app/v1/activity.htm).
 */
public class GetActivityParam extends AbstractJavaServerParams {

    private String pos;

    public GetActivityParam(Context context) {
        super(context);
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getPos() {
        return pos;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // pos is added only when non-empty, so a null or "" pos gives a query of just the common
        // params and c_sign, while getPos still returns the raw field.
        if (!TextUtils.isEmpty(pos)) {
            map.put("pos", pos);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
