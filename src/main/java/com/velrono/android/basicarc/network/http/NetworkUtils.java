package com.velrono.android.basicarc.network.http;

import android.text.TextUtils;

import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Helpers shared by the API calls.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static ArrayList<BasicNameValuePair> createParams(BasicNameValuePair... pairs) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        if (pairs != null) {
            Collections.addAll(params, pairs);
        }
        return params;
    }

    /** See {@link #dealApiException(String, String)}. */
    public static void dealApiException(CommonResponseStruct2 struct) throws HttpException {
        dealApiException(struct.getStatus(), struct.getInfo());
    }

    /**
     * Returns for a successful status ("1"). Otherwise throws an FLException with the info as its
     * message and the numeric status as its code; a missing status means the reply was no envelope.
     */
    public static void dealApiException(String status, String info) throws HttpException {
        if ("1".equals(status)) {
            return;
        }
        if (TextUtils.isEmpty(status)) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
        String message = TextUtils.isEmpty(info) ? FLException.MSG_DATA_ERROR : info;
        int code;
        try {
            code = Integer.parseInt(status.trim());
        } catch (NumberFormatException e) {
            code = -1;
        }
        throw new FLException(message, code);
    }

    /** True when redirects of the url must not be followed: a url that is not http(s). */
    public static boolean isBlockRedirect(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return !(lower.startsWith("http://") || lower.startsWith("https://"));
    }

    /**
     * The url with a scheme: https when isForceHttps or enableHttps (an http url is upgraded),
     * else http for a url without scheme. An https url stays https.
     */
    public static String checkNetProtocol(String url, boolean isForceHttps, boolean enableHttps) {
        if (url == null) {
            return null;
        }
        String result = url.trim();
        boolean https = isForceHttps || enableHttps;
        if (!result.contains("://")) {
            return (https ? "https://" : "http://") + result;
        }
        if (https && result.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + result.substring(7);
        }
        return result;
    }
}
