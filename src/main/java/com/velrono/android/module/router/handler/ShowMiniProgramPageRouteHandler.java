/*
 * Opens a shop page from a route URI, preferring a wx mini program and falling back to an in-app
 * web page. handleInternal checks login first. handleShowPage then builds a goshop URL from the
 * URI's query and fetches it with GoshopTask. On the result it either launches the mini program or
 * calls showPageInWebView, reporting "1" or "0" through the route callback. Launching tags the
 * mini program path with a flce seed and stores a one-shot action under that seed in
 * mBackFLCEActionMap; mReceiver, registered once per handler instance, looks up and removes that
 * action when the mini program's data comes back by local broadcast.
 */
package com.velrono.android.module.router.handler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.base.general.util.Parameters;
import com.velrono.android.base.manager.ActivityManager;
import com.velrono.android.base.router.RouteCallback;
import com.velrono.android.basicarc.constants.Const;
import com.velrono.android.basicarc.ui.activity.base.BaseSherlockActivity;
import com.velrono.android.basicarc.util.ComInfoHelper;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.TimeUtil;
import com.velrono.android.basicarc.util.UrlUtils;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.WebUtils;
import com.velrono.android.basicarc.util.ifanli.IfanliUtils;
import com.velrono.android.basicarc.util.ifanli.handler.showpage.ShowPageUtils;
import com.velrono.android.module.router.IfanliBaseRouteHandler;
import com.velrono.android.module.router.IfanliRouteHelper;
import com.velrono.android.module.router.IfanliRouteParam;
import com.velrono.android.module.webview.interfaces.UrlHttpListener;
import com.velrono.android.module.webview.model.bean.GoshopResponse;
import com.velrono.android.module.webview.model.bean.UrlBean;
import com.velrono.android.module.webview.task.GoshopTask;
import com.velrono.android.module.webview.util.UrlBusiness;

import java.util.HashMap;
import java.util.Map;

public class ShowMiniProgramPageRouteHandler extends IfanliBaseRouteHandler {
    public static final String TAG = ShowMiniProgramPageRouteHandler.class.getSimpleName();
    /**
     * Query key added to the mini program path; its value is the seed that keys mBackFLCEActionMap
     * and comes back inside the returned data.
     */
    private static final String VELRONO_CLIENT_EXTRA = "flce";
    /**
     * Guards registerWXDataReceiver so mReceiver is registered with LocalBroadcastManager at most
     * once for this handler instance.
     */
    private boolean mReceiverRegistered = false;
    /**
     * Value of the nologin query parameter that lets handleInternal skip the login check.
     */
    private static final String NO_NEED_LOGIN = "1";
    private static final String NEED_LOGIN = "0";
    /**
     * Pending callbacks keyed by flce seed, filled by registerBackFLCEAction and drained one entry
     * per matching broadcast in dispatchResult.
     */
    private Map<String, Action<String>> mBackFLCEActionMap = new HashMap<>();

    @Override
    protected boolean handleInternal(final Context context,
                                     Uri uri,
                                     IfanliRouteParam ifanliRouteParam,
                                     final RouteCallback routeCallback) {
        // Registered before any branch, so a later broadcast can be dispatched even when this
        // route ends up waiting on login.
        registerWXDataReceiver();

        final String uriString = uri.toString();
        final String nologin = UrlUtils.getParamsFromUrl(uriString).getParameter("nologin");
        // Either nologin=1 or a valid OAuth session opens the page at once; otherwise the user is
        // sent to login first.
        if (NO_NEED_LOGIN.equals(nologin) || Utils.isUserOAuthValid()) {
            handleShowPage(context, uriString, routeCallback, ifanliRouteParam.getExtras());
        } else {
            Intent loginIntent = IfanliRouteHelper.createLoginIntent(context, uri);
            // startActivityForResult needs an Activity; with any other context no login screen
            // starts and no callback is notified, though the route still returns true.
            if (context instanceof Activity) {
                VelronoApplication.activityManager.startActivityForResult((Activity) context, loginIntent, null, new ActivityManager.OnActivityResultListener() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Auth is checked again rather than trusting resultCode, so only a session
                        // that is valid now goes on to open the page.
                        if (Utils.isUserOAuthValid()) {
                            handleShowPage(context, uriString, routeCallback, ifanliRouteParam.getExtras());
                        } else {
                            VelronoLog.d(TAG, "handleInternal onActivityResult: login failed");
                        }
                    }
                });
            }
        }
        // Returns true in every branch, including while login is still pending.
        return true;
    }

    private void handleShowPage(final Context context, final String uriString, final RouteCallback routeCallback, final Map<String, Object> extras) {
        final Parameters params = UrlUtils.getParamsFromUrl(uriString);
        String url = params.getParameter("url");
        // 回调
        final String cb = params.getParameter("cb");
        // 回调数据
        final String cd = params.getParameter("cd");
        String shopId = params.getParameter("shopId");

        String lc = params.getParameter("lc");
        String ci = params.getParameter("ci");

        String rf = params.getParameter("rf");
        String tagStr = params.getParameter("gso");
        int tag = getGso(context, tagStr);

        final String goShopUrl;
        // A URL already in goshop form only gets tracking fields filled in; any other URL is
        // wrapped into a goshop URL together with shopId.
        if (WebUtils.isGoshop(url)) {
            goShopUrl = completeGoShopUrl(context, url, lc);
        } else {
            goShopUrl = generateGoShopUrl(context, url, shopId, lc);
        }
        // comInfo carries ci, rf and gso with bit value 2 cleared, and is reused for the request
        // header and for the web fallback.
        final ComInfoHelper.ComInfo comInfo = getComInfo(ci, rf, tag);

        Map<String, String> header = null;
        // The ci header is sent only when ci is non-empty; otherwise GoshopTask gets a null header
        // map.
        if (!TextUtils.isEmpty(comInfo.getCi())) {
            header = new HashMap<String, String>();
            header.put("ci", comInfo.getCi());
        }

        GoshopTask goshopTask = new GoshopTask(context, goShopUrl, header);
        goshopTask.setListener(new UrlHttpListener<GoshopResponse>() {
            @Override
            public void onSuccess(GoshopResponse response) {
                // A response that leads to a mini program launch reports "1"; one without wx data,
                // or a failed send, falls back to the web page and reports "0".
                if (launchWxMiniProgram(context, response)) {
                    VelronoLog.d(TAG, "onSuccess: launch mini program success");
                    notifyCallback(cb, cd, "1", routeCallback);
                } else {
                    showPageInWebView(context, uriString, goShopUrl, response, comInfo, extras);
                    notifyCallback(cb, cd, "0", routeCallback);
                }
            }

            @Override
            public void onException(int status_code, String statusInfo) {
                // On request failure no response is passed on, so the web page opens without the
                // goshop extras.
                showPageInWebView(context, uriString, goShopUrl, null, comInfo, extras);
                notifyCallback(cb, cd, "0", routeCallback);
            }
        });
        goshopTask.execute2();
    }

    private boolean launchWxMiniProgram(Context context, GoshopResponse response) {
        // Both a wx path and a wx username are required; missing either returns false and leaves
        // the web fallback to the caller.
        if (response == null || TextUtils.isEmpty(response.getwXPath())) {
            return false;
        }
        final String miniUsername;
        if (!TextUtils.isEmpty(response.getwXUn())) {
            miniUsername = response.getwXUn();
        } else {
            miniUsername = null;
        }
        if (miniUsername == null) {
            return false;
        }
        // first is the path with the flce seed added, second is the bare seed used as the callback
        // key.
        final Pair<String, String> pathResult = decoratePath(response.getwXPath());
        // Called again so the receiver is in place before the mini program opens; the flag makes a
        // repeat call a no-op.
        registerWXDataReceiver();
        // The stored action only logs the returned data, and it is removed from the map on its
        // first matching broadcast.
        registerBackFLCEAction(pathResult.second, new Action<String>() {
            @Override
            public void run(String data2Js) {
                VelronoLog.d(TAG, "launchWxMiniProgram flce back run: data = " + data2Js);
            }
        });
        // The send result decides the reported outcome, so a failed send still leads to the web
        // page.
        return ShowPageUtils.sendWxReq(context, miniUsername, pathResult.first);
    }

    private void registerWXDataReceiver() {
        if (mReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Const.ACTION_SEND_WX_MINIPROGRAM_DATA);
        LocalBroadcastManager.getInstance(VelronoApplication.instance).registerReceiver(mReceiver, filter);
        mReceiverRegistered = true;
    }

    /**
     * Reacts only to the mini program data action, turning the returned URL's parameters into JSON
     * for the action stored under its flce value.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Const.ACTION_SEND_WX_MINIPROGRAM_DATA.equals(action)) {
                String url = intent.getStringExtra("extraData");
                // The flce seed is read and then stripped so it does not appear among the
                // parameters converted to JSON.
                VelronoUrl velronoUrl = new VelronoUrl(url);
                String responseKey = velronoUrl.getQueryParameter(VELRONO_CLIENT_EXTRA);
                velronoUrl.removeQuery(VELRONO_CLIENT_EXTRA);
                String data2Js = ShowPageUtils.getParametersJsonStr(velronoUrl.getUrl());
                dispatchResult(responseKey, data2Js);
            }
        }

        // remove makes each stored action one-shot; a null or unknown flce, or a second broadcast
        // with the same seed, runs nothing.
        private void dispatchResult(String flceStr, String data) {
            if (flceStr != null) {
                Action actionRunnable = mBackFLCEActionMap.remove(flceStr);
                if (actionRunnable != null) {
                    actionRunnable.run(data);
                }
            }
        }
    };

    /**
     * Adds flce=<seed> to a mini program path while keeping any #fragment last; the seed is the
     * current time in millis with ShowPageUtils' serial number appended as text. Example:
     * "pages/a?x=1#top" gives anchor "#top", the path is cut to "pages/a?x=1", the non-empty query
     * picks "&", and the result is "pages/a?x=1&flce=<seed>#top"; "pages/a" alone gives
     * "pages/a?flce=<seed>".
     */
    private Pair<String, String> decoratePath(String path) {
        String seed = String.valueOf(TimeUtil.getCurrentTimeMillis()) + ShowPageUtils.getSerialNumber();
        Uri uri = Uri.parse(path);
        String query = uri.getQuery();
        String anchor = "";
        String fragment = uri.getEncodedFragment();
        if (!TextUtils.isEmpty(fragment)) {
            fragment = '#' + fragment;
        } else {
            fragment = null;
        }
        if (!TextUtils.isEmpty(fragment)) {
            anchor = fragment;
            // Cuts the path just before the fragment so the new parameter lands in the query, not
            // after the #.
            path = path.substring(0, path.lastIndexOf(anchor));
        }
        String separator = "?";
        if (!TextUtils.isEmpty(query)) {
            separator = "&";
        }
        path += separator + VELRONO_CLIENT_EXTRA + '=' + seed + anchor;
        return new Pair<>(path, seed);
    }

    private void showPageInWebView(final Context context,
                                   String uriString,
                                   final String goShopUrl,
                                   final GoshopResponse goshopResponse,
                                   ComInfoHelper.ComInfo comInfo,
                                   final Map<String, Object> extras) {
        VelronoLog.d(TAG, "showPageInWebView: ");
        // The web target is rebuilt from the original route URI's url, shopId, lc and ci, not from
        // the goshop URL.
        Parameters params = UrlUtils.getParamsFromUrl(uriString);
        String url = params.getParameter("url");
        String shopId = params.getParameter("shopId");
        String lc = params.getParameter("lc");
        String ci = params.getParameter("ci");
        final String showWebIfanli = VelronoConfig.VELRONO_SCHEME + "://m.shop.example/app/openBrowser";
        VelronoLog.d(TAG, "showPageInWebView: showWebIfanli = " + showWebIfanli);
        final VelronoUrl showWebUrl = new VelronoUrl(showWebIfanli);
        UrlBean rebuildUrlBean = new UrlBean();
        rebuildUrlBean.setId(shopId);
        rebuildUrlBean.setUrl(url);
        String lcFromUrl = UrlUtils.getLcFromUrl(url);
        rebuildUrlBean.setLcInUrl(lcFromUrl);
        rebuildUrlBean.setLcOutside(lc);
        rebuildUrlBean.setCi(ci);
        String finalUrl = UrlBusiness.buildUrl(rebuildUrlBean);
        showWebUrl.addOrReplaceQuery("url", finalUrl);
        // rf is added only when present; gso is always present here because getComInfo always sets
        // it from an int.
        if (!TextUtils.isEmpty(comInfo.getRf())) {
            showWebUrl.addOrReplaceQuery("rf", comInfo.getRf());
        }
        if (!TextUtils.isEmpty(comInfo.getGso())) {
            showWebUrl.addOrReplaceQuery("gso", comInfo.getGso());
        }
        // The open is posted to the main looper so it runs on the main thread, whichever thread
        // the task listener calls back on.
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> finalExtra = null;
                if (extras != null) {
                    // Copying extras keeps the caller's map unchanged when the goshop entries are
                    // added.
                    finalExtra = new HashMap<>(extras);
                } else {
                    finalExtra = new HashMap<>();
                }
                // The goshop response and URL are passed on only when a response exists, which is
                // the success path without a mini program launch.
                if (goshopResponse != null) {
                    finalExtra.put("extra_goshop_response", goshopResponse);
                    finalExtra.put("extra_goshop_url", goShopUrl);
                }
                IfanliUtils.openVelronoScheme(context, showWebUrl.getUrl(), null, null, finalExtra);
            }
        });
    }

    /**
     * An empty gso parameter falls back to the stored ComInfo's gso; with 0 passed as the parse
     * fallback, a missing value on both sides gives 0.
     */
    private int getGso(Context context, String tagStr) {
        ComInfoHelper.ComInfo comInfo = ComInfoHelper.getComInfo(context);
        if (TextUtils.isEmpty(tagStr) && comInfo != null) {
            tagStr = comInfo.getGso();
        }
        return Utils.parseInt(tagStr, 0);
    }

    private ComInfoHelper.ComInfo getComInfo(String ci, String rf, int gso) {
        ComInfoHelper.ComInfo comInfo = new ComInfoHelper.ComInfo();
        comInfo.setCi(ci);
        comInfo.setRf(rf);
        // Clears the bit with value 2 and keeps the rest: gso 3 becomes 1, 6 becomes 4, 5 stays 5.
        gso = gso & ~2;
        comInfo.setGso(String.valueOf(gso));
        return comInfo;
    }

    /**
     * Fills tracking fields into an existing goshop URL: the page guid when the context is a
     * BaseSherlockActivity, the user id when logged in, and both the outer lc and the lc already
     * in the URL.
     */
    protected String completeGoShopUrl(Context activity, String url, String lc) {
        UrlBean urlBean = new UrlBean();
        urlBean.setUrl(url);
        if (activity instanceof BaseSherlockActivity) {
            urlBean.setGuid(((BaseSherlockActivity) (activity)).pageProperty.getUuid());
        }

        if (Utils.isUserOAuthValid()) {
            String uid = "" + VelronoApplication.userAuthdata.id;
            urlBean.setUid(uid);
        }

        urlBean.setLcOutside(lc);

        String lcFromUrl = UrlUtils.getLcFromUrl(url);
        urlBean.setLcInUrl(lcFromUrl);

        return UrlBusiness.completeGoshop(urlBean);
    }

    /**
     * Builds a goshop URL around a plain URL with the shop id, the page guid when available and
     * both lc values; unlike completeGoShopUrl it sets no user id.
     */
    public String generateGoShopUrl(Context activity, String url, String id, String lc) {
        UrlBean urlBean = new UrlBean();

        if (activity instanceof BaseSherlockActivity) {
            urlBean.setGuid(((BaseSherlockActivity) (activity)).pageProperty.getUuid());
        }

        urlBean.setUrl(url);
        urlBean.setId(id);
        String lcFromUrl = UrlUtils.getLcFromUrl(url);
        urlBean.setLcInUrl(lcFromUrl);
        urlBean.setLcOutside(lc);

        return UrlBusiness.buildUrl(urlBean);
    }

    /**
     * Null keys or actions are ignored; a repeated seed replaces the earlier action.
     */
    private void registerBackFLCEAction(String flce, Action<String> run) {
        if (flce != null && run != null) {
            mBackFLCEActionMap.put(flce, run);
        }
    }

    /**
     * Single-method callback that dispatchResult runs with the JSON data returned from the mini
     * program.
     */
    public interface Action<T> {
        void run(T data);
    }
}
