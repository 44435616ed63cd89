package com.velrono.android.basicarc.util.ifanli;

import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.basicarc.util.VelronoConfig;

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
}
