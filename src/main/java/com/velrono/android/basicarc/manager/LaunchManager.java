package com.velrono.android.basicarc.manager;

import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.network.io.VelronoPerference;

/**
 * Data kept from earlier launches.
 */
public class LaunchManager {

    private static final String KEY_RESOURCE_CACHE = "get_resource_cache_";

    /** The cached resource response for the key, or null when none is stored. */
    public static String loadGetResourceCacheString(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return VelronoPerference.getString(VelronoApplication.instance, KEY_RESOURCE_CACHE + key, null);
    }
}
