/*
 * Static pass-throughs that send debug and error messages to android.util.Log under the caller's
 * tag.
 */
package com.velrono.android.basicarc.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class VelronoLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
