/*
 * Sends an optional version string in the GET map under the short key v; the POST bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the location init call (GET /fn/api/other/init).
 */
public class GetTaobaoLocationParam extends AbstractRequestParams {

    /**
     * Null until setVersion runs; read only when the GET map is built.
     */
    private String version;

    public GetTaobaoLocationParam(Context context) {
        super(context);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // The field is version but the query key is v: setVersion("3") gives {v=3}, and null or ""
        // adds nothing.
        if (!TextUtils.isEmpty(version)) {
            map.put("v", version);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
