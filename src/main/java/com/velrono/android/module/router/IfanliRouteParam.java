package com.velrono.android.module.router;

import java.util.Map;

/**
 * What the opener of a route hands the handler besides the URI: extras for the page it opens (may
 * be null) and the request code for a result (negative: no result wanted).
 */
public class IfanliRouteParam {

    private final Map<String, Object> mExtras;
    private final int mRequestCode;

    public IfanliRouteParam(Map<String, Object> extras, int requestCode) {
        mExtras = extras;
        mRequestCode = requestCode;
    }

    public Map<String, Object> getExtras() {
        return mExtras;
    }

    public int getRequestCode() {
        return mRequestCode;
    }
}
