/*
 * Contributes nothing beyond the Java-server base for the hot-word call: each GET build returns a
 * new empty map and the POST bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the search hot words (GET /gateway/public/search/hotwords.htm).
 */
public class GetSearchHotWordParam extends AbstractJavaServerParams {

    public GetSearchHotWordParam(Context context) {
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
