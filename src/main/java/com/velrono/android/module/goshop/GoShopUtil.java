package com.velrono.android.module.goshop;

import android.text.TextUtils;

import com.velrono.android.basicarc.util.UrlUtils;
import com.velrono.android.basicarc.util.Utils;

/**
 * Helpers of the goshop (shop redirect) pages.
 */
public class GoShopUtil {

    /**
     * True when goshop options are on for the page: gso, or else the url's own "gso" parameter,
     * read as an int bit mask, is non-zero. Such a page is handled by its opener and must not be
     * preloaded. shopId is not consulted.
     */
    public static boolean isGsoEnabled(String shopId, String url, String gso) {
        String mask = TextUtils.isEmpty(gso) ? getParamFromUrl(url, "gso") : gso;
        return Utils.parseInt(mask, 0) != 0;
    }

    /** The decoded query parameter of the url, or null when it has none. */
    public static String getParamFromUrl(String url, String name) {
        return UrlUtils.getParamsFromUrl(url).getParameter(name);
    }
}
