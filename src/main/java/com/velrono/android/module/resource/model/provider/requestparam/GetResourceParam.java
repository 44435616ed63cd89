package com.velrono.android.module.resource.model.provider.requestparam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the resource request (GET /gateway/public/resource.htm). The key picks the
 * resource manager: "common", "dynamic", or empty for the default one.
 */
public class GetResourceParam extends AbstractJavaServerParams {

    /** The "ab" value of the last resource request. */
    public static String lastAbtest;

    private String key;

    public GetResourceParam(Context context) {
        super(context);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(key)) {
            map.put("key", key);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
