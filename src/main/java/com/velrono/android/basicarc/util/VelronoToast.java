/*
 * Static factories that pass toast creation straight to Toast.makeText and return the toast
 * unshown, so callers must still call show().
 */
package com.velrono.android.basicarc.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds the app's toasts.
 */
public class VelronoToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * resId must name a string resource.
     */
    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
