package com.velrono.android.module.webview.util;

import android.text.TextUtils;

import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.WebUtils;
import com.velrono.android.module.webview.model.bean.UrlBean;

/**
 * Builds goshop URLs: the app's shop redirect (VelronoConfig.getGoShopUrl()) that takes the user
 * to the target page with the shop, user and tracking data as query parameters.
 */
public class UrlBusiness {

    /**
     * The goshop URL of the bean: parameters id, url, pid, lc (lcOutside, else lcInUrl), uid,
     * guid, ci and nologin, each only when set. A url that already is a goshop URL is completed
     * instead (see completeGoshop), and with keepOriginal the url is returned as it is.
     */
    public static String buildUrl(UrlBean bean) {
        if (bean.isKeepOriginal()) {
            return bean.getUrl();
        }
        if (WebUtils.isGoshop(bean.getUrl())) {
            return completeGoshop(bean);
        }
        VelronoUrl goshop = new VelronoUrl(VelronoConfig.getGoShopUrl());
        putIfSet(goshop, "id", bean.getId());
        putIfSet(goshop, "url", bean.getUrl());
        putIfSet(goshop, "pid", bean.getPid());
        putIfSet(goshop, "lc", TextUtils.isEmpty(bean.getLcOutside()) ? bean.getLcInUrl() : bean.getLcOutside());
        putIfSet(goshop, "uid", bean.getUid());
        putIfSet(goshop, "guid", bean.getGuid());
        putIfSet(goshop, "ci", bean.getCi());
        putIfSet(goshop, "nologin", bean.getNologin());
        return goshop.build();
    }

    /**
     * Completes the goshop URL of the bean: lcOutside, when set, replaces its lc; uid, guid and
     * ci are added where the URL has none. Its other parameters stay as they are.
     */
    public static String completeGoshop(UrlBean bean) {
        VelronoUrl goshop = new VelronoUrl(bean.getUrl());
        putIfSet(goshop, "lc", bean.getLcOutside());
        addIfMissing(goshop, "uid", bean.getUid());
        addIfMissing(goshop, "guid", bean.getGuid());
        addIfMissing(goshop, "ci", bean.getCi());
        return goshop.build();
    }

    private static void putIfSet(VelronoUrl url, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            url.addOrReplaceQuery(name, value);
        }
    }

    private static void addIfMissing(VelronoUrl url, String name, String value) {
        if (TextUtils.isEmpty(url.getQueryParameter(name))) {
            putIfSet(url, name, value);
        }
    }
}
