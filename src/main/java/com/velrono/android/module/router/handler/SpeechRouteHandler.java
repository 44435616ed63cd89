/*
 * Starts speech dictation from a route and reports a JSON code through the route callback. Only a
 * BaseSherlockActivity context can run it; any other context gets code 4 at once. The dictation
 * step runs right away when the activity is attached to its window, and otherwise waits for the
 * activity's attach listener. When dictation is already running it answers code 5 instead of
 * showing the dialog.
 */
package com.velrono.android.module.router.handler;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.velrono.android.base.interfaces.ActivityAttachEventEmitter;
import com.velrono.android.base.router.RouteCallback;
import com.velrono.android.basicarc.ui.activity.base.BaseSherlockActivity;
import com.velrono.android.module.iat.SpeechInputHelper;
import com.velrono.android.module.router.IfanliBaseRouteHandler;
import com.velrono.android.module.router.IfanliRouteParam;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRouteHandler extends IfanliBaseRouteHandler {
    @Override
    protected boolean handleInternal(final Context context, final Uri uri, IfanliRouteParam ifanliRouteParam, final RouteCallback callback) {
        String cb = uri.getQueryParameter("cb");
        String cd = uri.getQueryParameter("cd");
        if (context instanceof BaseSherlockActivity) {
            BaseSherlockActivity activity = (BaseSherlockActivity) context;
            // Captured as a Runnable so the same work can run now or later from the attach
            // listener.
            final Runnable action = () -> {
                if (SpeechInputHelper.getInstance().isRunning()) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", 5); // 已经打开，处于听写状态
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    notifyCallback(cb, cd, json.toString(), callback);
                } else {
                    SpeechInputHelper.getInstance().showDialog(uri, activity,
                            new SpeechInputHelper.OnShowDialogResultCallback() {
                                @Override
                                public void onResult(JSONObject jsonObject) {
                                    // A null result from the dialog reaches the callback as a null
                                    // string rather than JSON.
                                    String result = jsonObject!=null?jsonObject.toString():null;
                                    notifyCallback(cb, cd, result, callback);
                                }
                            });
                }
            };
            if (activity.isActivityAttachedToWindow()) {
                action.run();
            } else {
                // The action runs on onAttachedToWindow; detach events are ignored.
                activity.addActivityAttachListener(new ActivityAttachEventEmitter.ActivityAttachListener() {
                    @Override
                    public void onAttachedToWindow(Activity activity) {
                        action.run();
                    }

                    @Override
                    public void onDetachedFromWindow(Activity activity) {}
                });
            }
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("code", 4); // 调用方法错误
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(cb, cd, json.toString(), callback);
        }
        return true;
    }
}
