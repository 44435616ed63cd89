// Stand-in for Tencent's QQ open SDK (com.tencent.tauth), which no registry serves. Only the
// members the app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * QQ sign-in. STAND-IN: no QQ app or server. login() answers by itself on the main thread, as the
 * SDK does through its web sign-in when the QQ app is absent, so onActivityResultData has nothing
 * to take. The answer is chosen by the system property "qq.stub.login":
 * "authorize" (default): onComplete with openid (derived from the app id and package), a new
 * random access_token and expires_in 7776000; "cancel": onCancel; "fail": onError("authorize failed").
 */
public class Tencent {

    /** Name of the system property that chooses the stand-in's sign-in answer. */
    private static final String LOGIN_PROPERTY = "qq.stub.login";

    private final String appId;
    private final Context context;
    private final QQToken qqToken = new QQToken();

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Starts the sign-in; returns 0. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final String mode = System.getProperty(LOGIN_PROPERTY, "authorize");
        final String openId = UUID.nameUUIDFromBytes((appId + "/" + context.getPackageName()).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase();
        final String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(mode)) {
                    listener.onCancel();
                } else if ("fail".equals(mode)) {
                    listener.onError(new UiError("authorize failed"));
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("ret", 0);
                        json.put("openid", openId);
                        json.put("access_token", accessToken);
                        json.put("expires_in", 7776000);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    listener.onComplete(json);
                }
            }
        });
        return 0;
    }

    /** The QQ app's answer in an activity result; the stand-in never gets one, so false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
