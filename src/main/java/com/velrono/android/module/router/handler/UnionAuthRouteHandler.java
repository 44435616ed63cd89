/*
 * Handles a route that asks for third-party account authorization and answers the calling web page
 * through a JavaScript callback. handleInternal reads target, cb and cd from the route URL and
 * starts the matching login flow. Each flow registers an IActivityLifeCycle on the hosting
 * activity, so SDK results arriving through onActivityResult or onNewIntent reach the login
 * controller. Results end as a script of the form cb(status,'cd',payload): 0 with the token data,
 * 1 with an empty payload, 2 with an error message. The four-argument notifyCallback is the only
 * exit that delivers such a script, and it also unregisters the listener, so every reported
 * outcome detaches it.
 */
package com.velrono.android.module.router.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.base.general.util.Parameters;
import com.velrono.android.base.router.RouteCallback;
import com.velrono.android.basicarc.controller.AbstractController;
import com.velrono.android.basicarc.controller.account.AbstractLoginController;
import com.velrono.android.basicarc.controller.account.LoginParams;
import com.velrono.android.basicarc.controller.account.QQUnionLogin;
import com.velrono.android.basicarc.controller.account.WeixinUnionLogin;
import com.velrono.android.basicarc.interfaces.IActivityLifeCycle;
import com.velrono.android.basicarc.model.bean.AccessToken;
import com.velrono.android.basicarc.ui.activity.base.IBindActivityLifecycle;
import com.velrono.android.basicarc.util.VelronoToast;
import com.velrono.android.basicarc.util.VelronoUtils;
import com.velrono.android.basicarc.util.UrlUtils;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.pay.WeixinUtil;
import com.velrono.android.lib.R;
import com.velrono.android.module.asynctask.AccessLogTask;
import com.velrono.android.module.router.IfanliBaseRouteHandler;
import com.velrono.android.module.router.IfanliRouteParam;
import com.songshuvip.ruyi.android.apps.wxapi.WXEntryActivity;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Route handler whose flows are asynchronous; the boolean it returns only says whether a flow was
 * started.
 */
public class UnionAuthRouteHandler extends IfanliBaseRouteHandler {
    @Override
    protected boolean handleInternal(final Context context, Uri uri, IfanliRouteParam param, final RouteCallback routeCallback) {

        // The flows later cast the context to both types, to drive the login UI and to register
        // lifecycle listeners, so any other context is refused with false before anything starts.
        if (!(context instanceof Activity) || !(context instanceof IBindActivityLifecycle)) {
            return false;
        }

        // Parameters are read from the full URI string, not from the param object.
        Parameters parameters = UrlUtils.getParamsFromUrl(uri.toString());
        String target = parameters.getParameter("target");
        final String cb = parameters.getParameter("cb");
        String cd = parameters.getParameter("cd");
        // A missing cd becomes an empty string, so the callback script never holds the text null
        // between its quotes; cb gets no such default.
        if (TextUtils.isEmpty(cd)) {
            cd = "";
        }
        // A null target is mapped to the empty string because switching on a null String throws;
        // the empty string then falls to default. Only "qq" starts a flow: target=qq&cb=onAuth
        // returns true and later runs onAuth(...).
        switch (target == null ? "" : target) {
            case "qq":
                qqLogin(context, cb, cd, routeCallback);
                break;
            default://不支持的target，直接返回false
                return false;
        }
        // true only means a flow was started; its outcome arrives later through routeCallback.
        return true;
    }

    /**
     * Starts the WeChat authorization when its app package is installed, otherwise shows a toast
     * and reports nothing. The callback handed to the login params is cb URL-encoded behind a
     * fixed prefix. The encoded cd is stored in a static field of WXEntryActivity, state shared
     * with that activity. The authorization code comes back as a new intent to the host activity,
     * which the listener below picks up.
     */
    private void wxLogin(final Context context, final String cb, final String cd, final RouteCallback routeCallback) {
        if (Utils.isAppInstalled(context, "com.tencent.mm")) {
            String callback = "fanliappwechatloginnopagetrack@" + URLEncoder.encode(cb);
            WXEntryActivity.cd = URLEncoder.encode(cd);
            LoginParams params = new LoginParams();
            params.setCallback(callback);
            params.setUrl(null);
            final WeixinUnionLogin weixinUnionLogin = new WeixinUnionLogin(context, params);
            weixinUnionLogin.login();

            ((IBindActivityLifecycle) context).registerActivityLifecycleCallbacks(new IActivityLifeCycle() {
                @Override
                public void onNewIntent(Intent intent, Activity activity) {
                    String code = intent.getStringExtra("wechat_code");
                    // Intents without a wechat_code extra are ignored, and the listener stays
                    // registered for the next one.
                    if (!TextUtils.isEmpty(code)) {
                        String cb = intent.getStringExtra("cb");
                        String cd = intent.getStringExtra("cd");
                        doWxLogin(activity, cb, cd, code, weixinUnionLogin, routeCallback, (IBindActivityLifecycle) context, this);
                    }
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
                }

                @Override
                public void onResume(Activity activity) {
                }

                @Override
                public void onPause(Activity activity) {
                }

                @Override
                public void onDestroy(Activity activity) {
                }

                @Override
                public void onCreate(Bundle savedInstanceState, Activity activity) {
                }

                @Override
                public void onWindowFocusChanged(boolean hasFocus, Activity activity) {
                }

                @Override
                public void init(Activity activity) {
                }
            });
        } else {
            VelronoToast.makeText(context, R.string.weixin_not_install, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts QQ authorization with empty login params. Its result is delivered to the host
     * activity's onActivityResult, so a listener forwarding it to the controller is registered
     * before login() is called.
     */
    private void qqLogin(final Context context, final String cb, final String cd, final RouteCallback routeCallback) {
        LoginParams params = new LoginParams();
        final QQUnionLogin qqUnionLogin = new QQUnionLogin(context, params);

        IBindActivityLifecycle iBindActivityLifecycle = (IBindActivityLifecycle) context;
        final IActivityLifeCycle lifeCycle = new IActivityLifeCycle() {
            @Override
            public void init(Activity activity) {

            }

            @Override
            public void onCreate(Bundle savedInstanceState, Activity activity) {

            }

            @Override
            public void onResume(Activity activity) {

            }

            @Override
            public void onPause(Activity activity) {

            }

            @Override
            public void onDestroy(Activity activity) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
                // Forwards every activity result to the controller, whatever its request code.
                qqUnionLogin.onAuthorizeCallBack(requestCode, resultCode, data, null);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus, Activity activity) {

            }

            @Override
            public void onNewIntent(Intent intent, Activity activity) {

            }
        };
        iBindActivityLifecycle.registerActivityLifecycleCallbacks(lifeCycle);

        // No URL is given for QQ; on success the token goes straight to getNickname with a null
        // URL, which finishes the flow.
        qqUnionLogin.login(null, new AbstractController.IAdapter<AccessToken>() {
            @Override
            public void requestStart() {

            }

            @Override
            public void requestSuccess(AccessToken result) {
                getNickname(context, result, null, cb, cd, qqUnionLogin, routeCallback, (IBindActivityLifecycle) context, lifeCycle);
            }

            @Override
            public void requestError(int errorcode, String error) {
                // Error code 1 is reported as status 1 with an empty payload, the same status the
                // WeChat path uses for "cancel". Any other code is reported as status 2 with the
                // error text in quotes: cb=f, cd=x and error=timeout give f(2,'x','timeout');.
                if (errorcode == 1) {
                    String js = cb + "(1,'" + cd + "','');";
                    notifyCallback(js, routeCallback, (IBindActivityLifecycle) context, lifeCycle);
                } else {
                    String js = cb + "(2,'" + cd + "','" + error + "');";
                    notifyCallback(js, routeCallback, (IBindActivityLifecycle) context, lifeCycle);
                }
            }

            @Override
            public void requestEnd() {

            }
        });
    }

    /**
     * Finishes the WeChat flow from the code received in onNewIntent. An empty code or cb returns
     * without reporting anything, leaving the listener registered. The code "cancel" reports
     * status 1 at once. Any other code is exchanged for an access token, and the user profile is
     * then fetched through getNickname.
     */
    private void doWxLogin(final Context context, final String cb, final String cd, String code, WeixinUnionLogin weixinUnionLogin, final RouteCallback routeCallback, final IBindActivityLifecycle lifecycle, final IActivityLifeCycle iActivityLifeCycle) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(cb)) {
            return;
        }
        if (code.equals("cancel")) {
            String js = cb + "(1,'" + cd + "','');";
            notifyCallback(js, routeCallback, lifecycle, iActivityLifeCycle);
            return;
        }
        // The token endpoint takes appid, secret, code and grant_type as query parameters; the
        // LinkedHashMap hands them over in insertion order.
        VelronoUrl velronoUrl = new VelronoUrl("https://api.weixin.qq.com/sns/oauth2/access_token");
        LinkedHashMap<String, String> query = new LinkedHashMap<>();
        query.put("appid", WeixinUtil.getWxAppId(WeixinUtil.SCENE_LOGIN));
        query.put("secret", WeixinUtil.getWxSecret(WeixinUtil.SCENE_LOGIN));
        query.put("code", code);
        query.put("grant_type", "authorization_code");
        velronoUrl.addOrReplacequeries(query);
        weixinUnionLogin.login(velronoUrl.build(), new AbstractController.IAdapter<AccessToken>() {
            @Override
            public void requestStart() {

            }

            @Override
            public void requestSuccess(AccessToken result) {
                //用户授权成功
                String openId = result.openId;
                String token = result.token;
                long expiringTime = result.expiringTime;

                try {
                    // expiringTime is treated as seconds and turned into an absolute time in
                    // milliseconds. A value of 7200 at a current time of 1,000,000 ms gives
                    // 7,200,000 + 1,000,000 = 8,200,000 ms.
                    AccessToken accessToken = new AccessToken(openId, token, expiringTime * 1000 + VelronoUtils.getCurrentTimeMillis(), "wechat");
                    // The profile URL carries the new token and open id; getNickname requests it
                    // and reports status 0 on success.
                    VelronoUrl velronoUrl = new VelronoUrl("https://api.weixin.qq.com/sns/userinfo");
                    LinkedHashMap<String, String> query = new LinkedHashMap<>();
                    query.put("access_token", accessToken.token);
                    query.put("openid", accessToken.openId);
                    velronoUrl.addOrReplacequeries(query);
                    String url = velronoUrl.build();
                    getNickname(context, accessToken, url, cb, cd, weixinUnionLogin, routeCallback, lifecycle, iActivityLifeCycle);
                } catch (Exception e) {
                }


            }

            @Override
            public void requestError(int errorcode, String error) {
                // Logs the failure with its error code and text, then reports status 1 with an
                // empty payload.
                new AccessLogTask(context, 2001, errorcode, error).execute2();
                String js = cb + "(1,'" + cd + "','');";
                notifyCallback(js, routeCallback, lifecycle, iActivityLifeCycle);
            }

            @Override
            public void requestEnd() {

            }
        });
    }

    /**
     * Last step shared by both flows: asks the controller for profile data using the token, and
     * the URL when one is given (null for QQ). Success reports status 0 with token data built by
     * Utils.generateTokenJsParamStr and made into a script argument by Utils.generateJsParamStr.
     * Failure reports status 2 with the error text.
     */
    private void getNickname(final Context context, AccessToken accessToken, String url, final String cb, final String cd, AbstractLoginController controller, final RouteCallback routeCallback, final IBindActivityLifecycle lifecycle, final IActivityLifeCycle iActivityLifeCycle) {
        controller.getNickName(accessToken, url, new AbstractController.IAdapter<AccessToken>() {
            @Override
            public void requestStart() {

            }

            @Override
            public void requestSuccess(AccessToken result) {
                String jsonStr = Utils.generateTokenJsParamStr(context, result);
                // With cb=f and cd=x this gives f(0,'x',<argument>); the third argument is not
                // wrapped in quotes here, so generateJsParamStr must produce a complete script
                // value.
                String js = cb + "(0,'" + cd + "'," + Utils.generateJsParamStr(jsonStr) + ");";
                notifyCallback(js, routeCallback, lifecycle, iActivityLifeCycle);

            }

            @Override
            public void requestError(int errorcode, String error) {
                String js = cb + "(2,'" + cd + "','" + error + "');";
                notifyCallback(js, routeCallback, lifecycle, iActivityLifeCycle);
            }

            @Override
            public void requestEnd() {

            }
        });
    }

    /**
     * Ends a flow: delivers the script through the base class's two-argument notifyCallback, then
     * removes the lifecycle listener so later activity results or intents no longer reach this
     * login.
     */
    private void notifyCallback(String js, RouteCallback routeCallback, IBindActivityLifecycle lifecycle, IActivityLifeCycle iActivityLifeCycle) {
        notifyCallback(js, routeCallback);
        lifecycle.unregisterActivityLifecycleCallbacks(iActivityLifeCycle);

    }


}
