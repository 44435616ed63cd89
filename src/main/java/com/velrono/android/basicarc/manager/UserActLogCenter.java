/*
 * Records analytics events only as debug log lines tagged UserActLogCenter, and the context is
 * never used.
 */
package com.velrono.android.basicarc.manager;

import android.content.Context;

import com.velrono.android.basicarc.util.VelronoLog;

import java.util.Map;

/**
 * Analytics events. Events are written to the log.
 */
public class UserActLogCenter {

    private static final String TAG = "UserActLogCenter";

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        // The params print through Map.toString, for example "login {src=qq}".
        VelronoLog.d(TAG, eventId + " " + params);
    }
}
