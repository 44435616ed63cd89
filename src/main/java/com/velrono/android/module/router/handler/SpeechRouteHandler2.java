/*
 * Drives start and stop of audio input through SpeechInputHelper2 from two route paths and answers
 * each with a JSON code via notifyCallback. Start must come before end on the same handler
 * instance, since mInputHelper holds the recording state that both check. Start reports 5 if
 * already started, 2 without RECORD_AUDIO permission (none is requested here) and 1 after
 * starting. End reports 6 if nothing was started, then 1 with the text or 3 with the SDK error
 * once stopping finishes.
 */
package com.velrono.android.module.router.handler;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velrono.android.base.general.runtimepermission.PermissionManager;
import com.velrono.android.base.router.RouteCallback;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.module.iat.SpeechInputHelper2;
import com.velrono.android.module.router.IfanliBaseRouteHandler;
import com.velrono.android.module.router.IfanliRouteParam;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRouteHandler2 extends IfanliBaseRouteHandler {
    public static final String TAG = SpeechRouteHandler2.class.getSimpleName();
    private static final String[] mPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Per-instance helper whose isStarted state links a start route to the later end route.
     */
    private SpeechInputHelper2 mInputHelper = new SpeechInputHelper2();

    @Override
    protected boolean handleInternal(final Context context, final Uri uri, IfanliRouteParam ifanliRouteParam, final RouteCallback callback) {
        String path = uri.getPath();
        VelronoLog.d(TAG, "handleInternal: path = " + path);
        // Any other path does nothing, sends no callback and still returns true.
        if (TextUtils.equals(path, "/app/input/audio/start")) {
            handleStartAudio(context, uri, callback);
        } else if (TextUtils.equals(path, "/app/input/audio/end")){
            handleEndAudio(context, uri, callback);
        }
        return true;
    }

    private void handleStartAudio(Context context, Uri uri, RouteCallback callback) {
        String cb = uri.getQueryParameter("cb");
        String cd = uri.getQueryParameter("cd");
        if (mInputHelper.isStarted()) {
            VelronoLog.d(TAG, "handleStartAudio: already started");
            startCallback(cb, cd, 5, callback);
        } else if (!PermissionManager.hasPermissions(context, mPermissions)) {
            VelronoLog.d(TAG, "handleStartAudio: no permission");
            startCallback(cb, cd, 2, callback);
        } else {
            VelronoLog.d(TAG, "handleStartAudio: start");
            // bos defaults to 10000 and is clamped to 1000..10000; eos also defaults to 10000 but
            // is clamped to 0..10000. Example: bos=500 becomes 1000, eos=25000 becomes 10000,
            // eos=-3 becomes 0.
            int bos = Utils.parseInt(uri.getQueryParameter("bos"), 10000);
            bos = Math.min(10000, bos);
            bos = Math.max(1000, bos);

            int eos = Utils.parseInt(uri.getQueryParameter("eos"), 10000);
            eos = Math.min(10000, eos);
            eos = Math.max(0, eos);
            mInputHelper.start(context, bos, eos);
            // Code 1 is sent right after start is called, not after any recognition result.
            startCallback(cb, cd, 1, callback);
        }
    }

    private void startCallback(String cb, String cd, int code, RouteCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyCallback(cb, cd, json.toString(), callback);
    }

    private void handleEndAudio(Context context, Uri uri, RouteCallback callback) {
        final String cb = uri.getQueryParameter("cb");
        final String cd = uri.getQueryParameter("cd");
        if (!mInputHelper.isStarted()) {
            VelronoLog.d(TAG, "handleEndAudio: not started");
            stopCallbackFail(cb, cd, 6, null, null, callback);
        } else {
            VelronoLog.d(TAG, "handleEndAudio: stop");
            // Stopping is asynchronous; the route callback is sent only from one of the listener
            // methods.
            mInputHelper.stop(new SpeechInputHelper2.OnStopListener() {
                @Override
                public void onSuccess(String content) {
                    VelronoLog.d(TAG, "onSuccess: content = " + content);
                    stopCallbackSuccess(cb, cd, content, callback);
                }

                @Override
                public void onFail(int sdkErrorCode, String sdkErrorMsg) {
                    VelronoLog.d(TAG, "onFail: code = " + sdkErrorCode + ", msg = " + sdkErrorMsg);
                    stopCallbackFail(cb, cd, 3, sdkErrorCode, sdkErrorMsg, callback);
                }
            });
        }
    }

    private void stopCallbackSuccess(String cb, String cd, String content, RouteCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 1);
            // A null content is left out of the JSON, so the reply may hold only code 1.
            if (content != null) {
                json.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyCallback(cb, cd, json.toString(), callback);
    }

    /**
     * sdkErrorCode is boxed so that null can mean absent: the not-started case passes null and
     * replies with just code 6, while SDK failures add the error code and any non-empty message.
     */
    private void stopCallbackFail(String cb, String cd, int code, Integer sdkErrorCode, String sdkErrorMsg, RouteCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            if (sdkErrorCode != null) {
                json.put("sdkErrorCode", sdkErrorCode.intValue());
            }
            if (!TextUtils.isEmpty(sdkErrorMsg)) {
                json.put("sdkErrorMsg", sdkErrorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyCallback(cb, cd, json.toString(), callback);
    }
}
