package com.velrono.android.basicarc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers.
 */
public class VelronoUtils {

    /** The current time in whole seconds. */
    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Now, as the "last updated" text of a list: "MM-dd HH:mm". */
    public static String getNowDate() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(getCurrentTimeMillis()));
    }
}
