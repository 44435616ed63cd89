package com.velrono.android.module.superfan.model.provider.requestparam;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the limited-sale recommendation entry (GET /app/v2/sf/limitRec.htm).
 */
public class SfLimitRecParam extends AbstractJavaServerParams {

    public SfLimitRecParam(Context context) {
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
