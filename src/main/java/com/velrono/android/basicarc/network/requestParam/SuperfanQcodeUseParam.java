package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of using a superfan qcode (GET /app/v1/sf/useQcode.htm).
 */
public class SuperfanQcodeUseParam extends AbstractJavaServerParams {

    public SuperfanQcodeUseParam(Context context) {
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
