package com.velrono.android.basicarc.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class WebUtils {

    public static String initUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return (agent == null ? "" : agent + " ") + "Velrono/" + VelronoConfig.APP_VERSION_CODE;
    }

    /**
     * True for a goshop (shop redirect) URL: a path ending in VelronoConfig.API_GO_SHOP, a URL on
     * the promo host (VelronoApi.goshop sends it to the gateway's goshop), or one under the
     * configured goshop URL.
     */
    public static boolean isGoshop(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return (path != null && path.endsWith(VelronoConfig.API_GO_SHOP))
                || "promo.shop.example".equalsIgnoreCase(uri.getAuthority())
                || url.startsWith(VelronoConfig.getGoShopUrl());
    }
}
