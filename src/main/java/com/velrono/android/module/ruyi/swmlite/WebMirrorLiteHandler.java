/*
 * Handles a route URI by reading its cd, key and url query parameters, fetching a web-mirror task
 * with the key and cd, and then launching RYWebMirrorBrowserActivity with that task. When the
 * route carries a non-empty url, the fetched task is rebuilt with that URL in place of its own,
 * keeping its key, timeout, key lists and action list. The browser intent then receives common
 * info built from the parameters of the final target URL. A failed fetch only writes a log line
 * and opens nothing.
 */
package com.velrono.android.module.ruyi.swmlite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velrono.android.base.general.util.Parameters;
import com.velrono.android.base.router.RouteCallback;
import com.velrono.android.base.webview.webmirror.model.WebMirrorTaskData;
import com.velrono.android.basicarc.util.ComInfoHelper;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.UrlUtils;
import com.velrono.android.module.router.IfanliBaseRouteHandler;
import com.velrono.android.module.router.IfanliRouteParam;
import com.velrono.android.module.webmirror.WebMirrorTaskFetcher;

public class WebMirrorLiteHandler extends IfanliBaseRouteHandler {

    public static final String TAG = WebMirrorLiteHandler.class.getSimpleName();

    @Override
    protected boolean handleInternal(Context context, Uri ifanliUri, IfanliRouteParam ifanliRouteParam, RouteCallback callback) {
        // Returns true at once, so the route counts as handled whether the fetch later succeeds or
        // fails.
        start(context, ifanliUri);
        return true;
    }

    private void start(Context context, Uri ifanliUri) {
        Parameters parameters = UrlUtils.getParamsFromUrl(ifanliUri.toString());
        String cd = parameters.getParameter("cd");
        String key = parameters.getParameter("key");
        String targetUrl = parameters.getParameter("url");
        WebMirrorTaskFetcher.fetchFromUD(context, key, cd, new WebMirrorTaskFetcher.FetchCallback() {
            @Override
            public void onFetchTask(WebMirrorTaskData taskData) {
                WebMirrorTaskData mirrorTaskData = taskData;
                // A url from the route overrides the task's own URL. A new task is built that
                // copies every other field, and the fetched object is left unchanged.
                if (!TextUtils.isEmpty(targetUrl)) {
                    mirrorTaskData = new WebMirrorTaskData.Builder()
                            .key(mirrorTaskData.getKey())
                            .url(targetUrl)
                            .timeout(mirrorTaskData.getTimeout())
                            .requiredKeyList(mirrorTaskData.getRequiredKeyList())
                            .predefinedKeyList(mirrorTaskData.getPredefinedKeyList())
                            .actionList(mirrorTaskData.getActionList())
                            .build();
                }
                handleTaskData(context, ifanliUri, mirrorTaskData);
            }

            @Override
            public void onFetchTaskFailed() {
                VelronoLog.d(TAG, "onFetchTaskFailed: ");
            }
        });
    }

    private void handleTaskData(Context context, Uri ifanliUri, WebMirrorTaskData taskData) {
        // The task's URL becomes the browser's target URL; it is the route's url parameter
        // whenever one was given.
        context.startActivity(buildBrowserActivityIntent(context, taskData.getUrl(), ifanliUri, taskData));
    }

    private Intent buildBrowserActivityIntent(Context context, String targetUrl, Uri ifanliUri, WebMirrorTaskData taskData) {
        Intent intent = RYWebMirrorBrowserActivity.makeIntent(context,targetUrl, ifanliUri, taskData);
        // The parameters come from the target URL, not from the route URI, so the values passed to
        // fillComInfo follow the page being opened.
        Parameters params = UrlUtils.getParamsFromUrl(targetUrl);
        ComInfoHelper.fillComInfo(context, intent, params);
        return intent;
    }
}
