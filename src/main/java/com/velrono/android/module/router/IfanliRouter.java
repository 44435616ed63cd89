package com.velrono.android.module.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.base.router.RouteCallback;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.ifanli.IfanliUtils;
import com.velrono.android.module.router.handler.OpenBrowserRouteHandler;
import com.velrono.android.module.router.handler.ShowMiniProgramPageRouteHandler;
import com.velrono.android.module.router.handler.SpeechRouteHandler;
import com.velrono.android.module.router.handler.SpeechRouteHandler2;
import com.velrono.android.module.router.handler.UnionAuthRouteHandler;
import com.velrono.android.module.ruyi.swmlite.WebMirrorLiteHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the paths of the app's route URIs (schemes VelronoConfig.VELRONO_SCHEME and
 * VELRONO_SCHEME1, any host) to their handlers. Each handler is one long-lived instance, so the
 * paths of one handler (e.g. audio start and end) reach the same state.
 */
public class IfanliRouter {

    private static final String TAG = "IfanliRouter";

    private static Map<String, IfanliBaseRouteHandler> sHandlers = new HashMap<>();

    /** Builds the path table with new handler instances; the application calls it in onCreate. */
    public static void init() {
        Map<String, IfanliBaseRouteHandler> handlers = new HashMap<>();
        register(handlers, new SpeechRouteHandler2(), "/app/input/audio/start", "/app/input/audio/end");
        register(handlers, new OpenBrowserRouteHandler(), "/app/openBrowser", "/app/show/web");
        register(handlers, new SpeechRouteHandler(), "/app/speech");
        register(handlers, new ShowMiniProgramPageRouteHandler(), "/app/showMiniProgramPage");
        register(handlers, new UnionAuthRouteHandler(), "/app/unionAuth");
        register(handlers, new WebMirrorLiteHandler(), "/app/webMirrorLite");
        sHandlers = handlers;
    }

    private static void register(Map<String, IfanliBaseRouteHandler> handlers, IfanliBaseRouteHandler handler, String... paths) {
        for (String path : paths) {
            handlers.put(path, handler);
        }
    }

    /**
     * Hands url to the handler of its path. False when url is not one of the app's route URIs, no
     * handler has its path, or the handler did not handle it.
     */
    public static boolean open(Context context, String url, IfanliRouteParam param, RouteCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!IfanliUtils.isVelronoScheme(new VelronoUrl(uri))) {
            return false;
        }
        IfanliBaseRouteHandler handler = sHandlers.get(uri.getPath());
        if (handler == null) {
            VelronoLog.d(TAG, "open: no handler for " + uri.getPath());
            return false;
        }
        return handler.handle(context, uri, param, callback);
    }

    /**
     * Starts intent for a route with the param's extras (Parcelable and Serializable values). With
     * an Activity and a request code >= 0 it is started for a result; from another context it
     * starts in a new task. False when no activity answers.
     */
    public static boolean startActivity(Context context, Intent intent, IfanliRouteParam param) {
        Map<String, Object> extras = param == null ? null : param.getExtras();
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Parcelable) {
                    intent.putExtra(entry.getKey(), (Parcelable) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) value);
                }
            }
        }
        try {
            if (context instanceof Activity && param != null && param.getRequestCode() >= 0) {
                ((Activity) context).startActivityForResult(intent, param.getRequestCode());
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            VelronoLog.e(TAG, "no activity for " + intent);
            return false;
        }
    }
}
