package com.velrono.android.module.main.brick.model.params;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the main brick layout (GET /gateway/public/main/layout.htm).
 */
public class MainLayoutParams extends AbstractJavaServerParams {

    /** The "ab" value of the last main layout request. */
    public static String lastAbtest;

    public MainLayoutParams(Context context) {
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
