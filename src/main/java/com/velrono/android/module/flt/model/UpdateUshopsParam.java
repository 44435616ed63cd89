package com.velrono.android.module.flt.model;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the collected-shops sync (POST /gateway/app/v1/ushops/update.htm).
 */
public class UpdateUshopsParam extends AbstractJavaServerParams {

    public UpdateUshopsParam(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return new Bundle();
    }
}
