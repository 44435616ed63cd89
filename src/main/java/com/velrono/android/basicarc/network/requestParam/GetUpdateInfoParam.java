package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.util.VelronoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the app upgrade check (GET /passport/service/upgrade): the app's own version, which the
 * server compares with its latest release.
 */
public class GetUpdateInfoParam extends AbstractRequestParams {

    public GetUpdateInfoParam(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        map.put("version", VelronoConfig.APP_VERSION_CODE);
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
