/*
 * Builds the v6 init request, which is sent with credentials only; createGetRequestBundle builds
 * the map and createPostRequestBundle supplies no Bundle.
 */
package com.velrono.android.module.ruyi.bean.params;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class RYInitV6Params extends AbstractCommonServerParams {

    public RYInitV6Params(Context context) {
        super(context);
        setApi("https://chatapi.shopping-assistant.example/v6/init");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> getRequestBundle = new HashMap<String, String>();
        // Both keys are always present. Signed in, they hold the user's id and verifyCode; signed
        // out, they hold empty strings, so the map always has exactly two entries.
        if (Utils.isUserOAuthValid()) {
            getRequestBundle.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            getRequestBundle.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
        } else {
            getRequestBundle.put("uid", "");
            getRequestBundle.put("verifyCode", "");
        }
        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
