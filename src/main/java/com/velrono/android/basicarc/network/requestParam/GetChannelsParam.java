package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the home entry group (GET /gateway/app/v1/main/entry.htm).
 */
public class GetChannelsParam extends AbstractJavaServerParams {

    /** The "ab" value of the last entry-group request. */
    public static String lastAbtest;

    public GetChannelsParam(Context context) {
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
