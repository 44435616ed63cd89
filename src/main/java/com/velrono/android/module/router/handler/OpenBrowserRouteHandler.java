package com.velrono.android.module.router.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velrono.android.base.router.RouteCallback;
import com.velrono.android.basicarc.util.ComInfoHelper;
import com.velrono.android.basicarc.util.UrlUtils;
import com.velrono.android.module.router.IfanliBaseRouteHandler;
import com.velrono.android.module.router.IfanliRouteParam;
import com.velrono.android.module.router.IfanliRouter;
import com.velrono.android.module.webview.ui.activity.BrowserSimpleActivity;

/**
 * Opens the query parameter "url" in BrowserSimpleActivity (paths /app/openBrowser and
 * /app/show/web), with the route's tracking info (ci, rf, gso) as the page's extras. Without a url the
 * route is not handled.
 */
public class OpenBrowserRouteHandler extends IfanliBaseRouteHandler {

    @Override
    protected boolean handleInternal(Context context, Uri uri, IfanliRouteParam param, RouteCallback callback) {
        String url = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(context, BrowserSimpleActivity.class);
        intent.putExtra("url", url);
        ComInfoHelper.fillComInfo(context, intent, UrlUtils.getParamsFromUrl(uri.toString()));
        return IfanliRouter.startActivity(context, intent, param);
    }
}
