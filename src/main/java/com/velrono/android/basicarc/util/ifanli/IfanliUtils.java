package com.velrono.android.basicarc.util.ifanli;

import android.content.Context;

import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.base.router.RouteCallback;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.module.router.IfanliRouteParam;
import com.velrono.android.module.router.IfanliRouter;

import java.util.Map;

/**
 * Helpers for the app's own route URLs.
 */
public class IfanliUtils {

    /** True when the URL uses one of the app's schemes (VelronoConfig.VELRONO_SCHEME or VELRONO_SCHEME1). */
    public static boolean isVelronoScheme(VelronoUrl url) {
        String scheme = url.getProtocol();
        return VelronoConfig.VELRONO_SCHEME.equalsIgnoreCase(scheme)
                || VelronoConfig.VELRONO_SCHEME1.equalsIgnoreCase(scheme);
    }

    /**
     * Opens an in-app route URL through IfanliRouter. The handler answers through callback (may be
     * null); requestCode (null: no result wanted) and extras (may be null) go to the page it opens.
     */
    public static void openVelronoScheme(Context context, String url, RouteCallback callback, Integer requestCode, Map<String, Object> extras) {
        IfanliRouteParam param = new IfanliRouteParam(extras, requestCode == null ? -1 : requestCode);
        if (!IfanliRouter.open(context, url, param, callback)) {
            VelronoLog.d("IfanliUtils", "openVelronoScheme: not handled: " + url);
        }
    }
}
