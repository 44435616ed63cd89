package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the order upload (POST /app/zd.htm). The POST bundle carries the raw request body under "body".
 */
public class UploadTaobaoOrderParam extends AbstractJavaServerParams {

    private String body;

    public UploadTaobaoOrderParam(Context context) {
        super(context);
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("body", body);
        return bundle;
    }
}
