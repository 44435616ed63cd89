/*
 * Parameters of the session lookup: the one optional device description travels in the query map,
 * and no POST bundle is made.
 */
package com.velrono.android.module.login.model.param;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the session id request (GET /passport/client/user/session).
 */
public class SessionRequest extends AbstractRequestParams {

    private String di;

    public SessionRequest(Context context) {
        super(context);
    }

    public void setDi(String di) {
        this.di = di;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        // A new map on each build; di is added only when non-empty, so without a setDi call the
        // request has no "di" entry.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(di)) {
            map.put("di", di);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
