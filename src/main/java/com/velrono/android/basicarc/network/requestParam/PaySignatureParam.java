/*
 * Stores a content string that callers read back through getContent; neither the GET map, which is
 * empty, nor the POST bundle, which is null, includes it.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the pay signature (POST /app/v1/ps.htm). getContent() is the raw request body.
 */
public class PaySignatureParam extends AbstractJavaServerParams {

    /**
     * Null until setContent runs; kept exactly as given, with no emptiness check.
     */
    private String content;

    public PaySignatureParam(Context context) {
        super(context);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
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
