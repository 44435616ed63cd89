/*
 * Forwards debug messages unchanged to android.util.Log.d with the given tag.
 */
package com.velrono.android.base.general.logger;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class VelronoLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
