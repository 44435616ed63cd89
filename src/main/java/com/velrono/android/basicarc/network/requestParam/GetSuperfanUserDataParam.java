/*
 * Holds optional key and uid values, readable again through their getters, and copies each
 * non-empty one into the GET map; the POST bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the superfan user data (GET /app/v3/sf/userdata.htm).
 */
public class GetSuperfanUserDataParam extends AbstractJavaServerParams {

    private String key;

    private String uid;

    public GetSuperfanUserDataParam(Context context) {
        super(context);
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the stored value as set, which is null if setKey was never called.
     */
    public String getKey() {
        return key;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the stored uid as set, null if setUid was never called.
     */
    public String getUid() {
        return uid;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // The two checks are separate, so key "k1" with uid unset gives {key=k1}, and both unset
        // give an empty map rather than null entries.
        if (!TextUtils.isEmpty(key)) {
            map.put("key", key);
        }
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
