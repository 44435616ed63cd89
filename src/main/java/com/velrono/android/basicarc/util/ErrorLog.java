package com.velrono.android.basicarc.util;

/**
 * Counters of upload failures.
 */
public class ErrorLog {

    /** Failures of camera image uploads. */
    public static class CameraErrorLog {
        public static int error5;
    }

    /** Failures of album image uploads. */
    public static class AlbumErrorLog {
        public static int error5;
    }
}
