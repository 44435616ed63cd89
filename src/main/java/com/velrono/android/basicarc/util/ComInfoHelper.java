package com.velrono.android.basicarc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The tracking info (ci) that travels with a page.
 */
public class ComInfoHelper {

    /** The tracking info of one page. */
    public static class ComInfo {
        private String ci;

        public String getCi() {
            return ci;
        }
    }

    /**
     * Returns the tracking info of the page behind the context, taken from its Activity's
     * intent extra "ci". Never null: a context without an Activity gives empty info.
     */
    public static ComInfo obtainByContext(Context context) {
        ComInfo comInfo = new ComInfo();
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                comInfo.ci = intent.getStringExtra("ci");
            }
        }
        return comInfo;
    }
}
