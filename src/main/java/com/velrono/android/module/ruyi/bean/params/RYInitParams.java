/*
 * Builds the v5 init request, which carries only the user's credentials. createGetRequestBundle
 * adds uid and verifyCode when Utils.isUserOAuthValid() passes, and createPostRequestBundle
 * supplies no Bundle.
 */
package com.velrono.android.module.ruyi.bean.params;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 乳蚁初始化
 */
public class RYInitParams extends AbstractCommonServerParams {

    public RYInitParams(Context context) {
        super(context);
        setApi("https://chatapi.shopping-assistant.example/v5/init");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> getRequestBundle = new HashMap<String, String>();

        // When signed out, no keys are added at all, so the returned map is empty rather than
        // holding empty strings as the v6 init request does.
        if (Utils.isUserOAuthValid()) {
            getRequestBundle.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            getRequestBundle.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
        }

        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
