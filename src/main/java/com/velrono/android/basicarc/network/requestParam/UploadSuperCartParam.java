package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the shopping-cart upload (POST /shoppingcart/appapi/pd/). The POST bundle carries the raw request body under "body".
 */
public class UploadSuperCartParam extends AbstractJavaServerParams {

    private String body;

    public UploadSuperCartParam(Context context) {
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
