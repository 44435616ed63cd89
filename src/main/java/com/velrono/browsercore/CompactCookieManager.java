package com.velrono.browsercore;

import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * A thin wrapper over the WebView {@link CookieManager}.
 */
public class CompactCookieManager {

    private static final CompactCookieManager INSTANCE = new CompactCookieManager();

    private CompactCookieManager() {
    }

    public static CompactCookieManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the cookies of a Set-Cookie header value for the url. Several cookies may be given
     * on separate lines.
     */
    public void setCookie(String url, String setCookieValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(setCookieValue)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : setCookieValue.split("\n")) {
            if (!TextUtils.isEmpty(cookie.trim())) {
                cookieManager.setCookie(url, cookie.trim());
            }
        }
    }
}
