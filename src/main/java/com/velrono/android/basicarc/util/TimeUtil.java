/*
 * Forwards to VelronoUtils.getCurrentTimeMillis and returns its value unchanged.
 */
package com.velrono.android.basicarc.util;

public class TimeUtil {

    public static long getCurrentTimeMillis() {
        return VelronoUtils.getCurrentTimeMillis();
    }
}
