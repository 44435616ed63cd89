/*
 * Lazily creates one process-wide instance that keeps the application context and passes login
 * requests on to the VelronoApi instance built from that context, returning its parsed user data
 * or its HttpException.
 */
package com.velrono.android.basicarc.network.business;

import android.content.Context;

import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.network.requestParam.LoginByDynamicKeyParam;

/**
 * Business-level entry to the backend; passes the calls on to {@link VelronoApi}.
 */
public class VelronoBusiness {

    private static VelronoBusiness instance;

    private final Context context;

    private VelronoBusiness(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so threads racing on the first call still create only one instance; the
     * context passed by any later call is ignored.
     */
    public static synchronized VelronoBusiness getInstance(Context context) {
        if (instance == null) {
            // Storing the application context in the static field avoids holding a caller's
            // Activity or other short-lived context.
            instance = new VelronoBusiness(context.getApplicationContext());
        }
        return instance;
    }

    public UserOAuthData loginByDm(LoginByDynamicKeyParam params) throws HttpException {
        return VelronoApi.getInstance(context).loginByDm(params);
    }
}
