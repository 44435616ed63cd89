package com.velrono.android.module.router;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrono.android.base.router.RouteCallback;

import org.json.JSONObject;

/**
 * Base of the handlers that IfanliRouter maps route paths to. One instance serves every opening of
 * its paths, so a handler may keep state between them.
 */
public abstract class IfanliBaseRouteHandler {

    /** Handles one opening of the route; true when it was handled. */
    public boolean handle(Context context, Uri uri, IfanliRouteParam param, RouteCallback callback) {
        return handleInternal(context, uri, param, callback);
    }

    protected abstract boolean handleInternal(Context context, Uri uri, IfanliRouteParam param, RouteCallback callback);

    /**
     * Answers the page's function cb with its context data cd and data (a string; null is passed as
     * null): {@code cb("cd","data");}. Nothing is sent when the page named no cb.
     */
    protected void notifyCallback(String cb, String cd, String data, RouteCallback callback) {
        if (TextUtils.isEmpty(cb)) {
            return;
        }
        String js = cb + "(" + JSONObject.quote(cd == null ? "" : cd) + ","
                + (data == null ? "null" : JSONObject.quote(data)) + ");";
        notifyCallback(js, callback);
    }

    /** Hands a complete JavaScript statement to the callback, on the main thread. */
    protected void notifyCallback(final String js, final RouteCallback callback) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onCallback(js);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(js);
                }
            });
        }
    }
}
