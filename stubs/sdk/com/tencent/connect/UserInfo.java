// Stand-in for Tencent's QQ open SDK (com.tencent.connect), which no registry serves. Only the
// members the app calls.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the QQ profile of a token. STAND-IN: no server is asked; the nickname is made from the
 * token ("qq_" and its first 8 characters, lower case), and an empty token or open id fails
 * with "not signed in". Answers on the main thread.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String accessToken = token.getAccessToken();
        final boolean signedIn = !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(token.getOpenId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    listener.onError(new UiError("not signed in"));
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("ret", 0);
                    json.put("nickname", "qq_" + accessToken.substring(0, Math.min(8, accessToken.length())).toLowerCase());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(json);
            }
        });
    }
}
