package com.velrono.android.basicarc.util;

import android.text.TextUtils;

import com.velrono.android.base.general.util.Parameters;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Reads the query parameters of a URL.
 */
public class UrlUtils {

    /**
     * The decoded query parameters of the url (the part between '?' and '#'); for a repeated
     * name the first value counts. A null or empty url gives empty parameters.
     */
    public static Parameters getParamsFromUrl(String url) {
        Parameters parameters = new Parameters();
        if (TextUtils.isEmpty(url)) {
            return parameters;
        }
        int hash = url.indexOf('#');
        if (hash >= 0) {
            url = url.substring(0, hash);
        }
        int question = url.indexOf('?');
        if (question < 0) {
            return parameters;
        }
        for (String pair : url.substring(question + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq >= 0 ? pair.substring(0, eq) : pair);
            String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            if (parameters.getParameter(name) == null) {
                parameters.put(name, value);
            }
        }
        return parameters;
    }

    /** The url's "lc" (link code) parameter, or null when it has none. */
    public static String getLcFromUrl(String url) {
        return getParamsFromUrl(url).getParameter("lc");
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
