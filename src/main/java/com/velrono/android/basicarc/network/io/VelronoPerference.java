package com.velrono.android.basicarc.network.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the app's SharedPreferences file.
 */
public class VelronoPerference {

    private static final String PREF_NAME = "velrono_pref";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return getPreferences(context).getString(key, def);
    }

    public static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /** The device version reported with the device id; empty until the server assigns one. */
    public static String getDeviceVersion(Context context) {
        return getString(context, "device_version", "");
    }
}
