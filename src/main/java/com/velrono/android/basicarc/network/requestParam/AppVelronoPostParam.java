package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the lock-screen upload (POST /app/v1/lockScreen/pd.htm). The POST bundle carries the raw request body under "body".
 */
public class AppVelronoPostParam extends AbstractJavaServerParams {

    private String body;

    public AppVelronoPostParam(Context context) {
        super(context);
    }

    /** The raw request body. */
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
