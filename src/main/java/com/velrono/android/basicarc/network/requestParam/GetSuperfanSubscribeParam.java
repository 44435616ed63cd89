/*
 * Puts an optional type and an optional id into the GET map, each only when non-empty; the POST
 * bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of subscribing and unsubscribing (GET /app/v1/sub.htm, /app/v1/unsub.htm).
 */
public class GetSuperfanSubscribeParam extends AbstractJavaServerParams {

    /**
     * Both fields start null and are read only at build time, so setType and setId must run before
     * the GET map is built.
     */
    private String type;

    private String id;

    public GetSuperfanSubscribeParam(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // Each key is checked on its own: type "1" with id unset gives {type=1}, and type "1" with
        // id "42" gives both entries.
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
