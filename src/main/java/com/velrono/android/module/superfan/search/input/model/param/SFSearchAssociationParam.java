package com.velrono.android.module.superfan.search.input.model.param;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the superfan search suggestions (GET /app/v1/sf/automated.htm).
 */
public class SFSearchAssociationParam extends AbstractJavaServerParams {

    public SFSearchAssociationParam(Context context) {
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
