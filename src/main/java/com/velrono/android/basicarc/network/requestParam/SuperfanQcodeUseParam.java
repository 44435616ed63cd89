/*
 * Carries the superfan qcode for a GET request. setCode stores the code, and
 * createGetRequestBundle puts it under "code" when the request is built. The call never sends a
 * POST bundle.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of using a superfan qcode (GET /app/v1/sf/useQcode.htm).
 */
public class SuperfanQcodeUseParam extends AbstractJavaServerParams {

    private String code;

    public SuperfanQcodeUseParam(Context context) {
        super(context);
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // A null or empty code is left out, so setCode("") or no setCode call gives an empty map
        // rather than "code=".
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
