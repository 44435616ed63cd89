/*
 * Builds the collected-shops sync request: the caller sets the ushops text, which becomes the only
 * POST value, while the query map is a new empty map on every build.
 */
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

    private String ushops;

    public UpdateUshopsParam(Context context) {
        super(context);
    }

    public void setUshops(String ushops) {
        this.ushops = ushops;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle bundle = new Bundle();
        // The value is put as given, so if setUshops was never called the bundle holds a null
        // under "ushops".
        bundle.putString("ushops", ushops);
        return bundle;
    }
}
