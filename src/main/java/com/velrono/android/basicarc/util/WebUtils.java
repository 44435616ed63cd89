package com.velrono.android.basicarc.util;

import android.content.Context;

public class WebUtils {

    public static String initUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return (agent == null ? "" : agent + " ") + "Velrono/" + VelronoConfig.APP_VERSION_CODE;
    }
}
