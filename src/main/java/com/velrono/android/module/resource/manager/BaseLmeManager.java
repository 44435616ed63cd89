package com.velrono.android.module.resource.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.network.http.ResponseWrapper;
import com.velrono.android.basicarc.network.http.VelronoHttpEngine;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Conditional-request cache ("LME": Last-Modified + ETag) of one API. It keeps the last successful body
 * together with its Last-Modified and ETag and the ab value it was fetched with, sends them back as
 * conditional request headers, and answers a 304 (not modified) with the kept body.
 */
public class BaseLmeManager {

    private static final String KEY_CONTENT = "content";
    private static final String KEY_LAST_MODIFY = "last_modify";
    private static final String KEY_ETAG = "etag";
    private static final String KEY_AB = "ab";

    private final SharedPreferences preferences;

    /**
     * @param name name of the store; each manager instance needs its own
     */
    protected BaseLmeManager(Context context, String name) {
        preferences = context.getSharedPreferences("lme_" + name, Context.MODE_PRIVATE);
    }

    /**
     * The conditional headers of the kept body. Empty when nothing is kept or the body was fetched with
     * another ab, since the content depends on the ab.
     */
    protected Map<String, String> buildHeader(String ab) {
        Map<String, String> headers = new HashMap<String, String>(2);
        if (TextUtils.isEmpty(preferences.getString(KEY_CONTENT, null))
                || !TextUtils.equals(ab, preferences.getString(KEY_AB, null))) {
            return headers;
        }
        String lastModify = preferences.getString(KEY_LAST_MODIFY, null);
        if (!TextUtils.isEmpty(lastModify)) {
            headers.put(VelronoHttpEngine.REQ_HEAD_LAST_MODIFY, lastModify);
        }
        String etag = preferences.getString(KEY_ETAG, null);
        if (!TextUtils.isEmpty(etag)) {
            headers.put(VelronoHttpEngine.REQ_HEAD_ETAG, etag);
        }
        return headers;
    }

    /**
     * The body of the response: the kept body on a 304, else the response's own body. A successful
     * envelope is kept with the response's Last-Modified and ETag and the given ab.
     *
     * @return null when there is no response, or on a 304 with nothing kept
     */
    protected String extractContent(ResponseWrapper wrapper, String ab) {
        if (wrapper == null) {
            return null;
        }
        if (wrapper.getCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            return preferences.getString(KEY_CONTENT, null);
        }
        String content = wrapper.getContent();
        if (new CommonResponseStruct2(content).isSuccessful()) {
            Map<String, String> head = wrapper.getHeader();
            preferences.edit()
                    .putString(KEY_CONTENT, content)
                    .putString(KEY_AB, ab)
                    .putString(KEY_LAST_MODIFY, head == null ? null : head.get(VelronoHttpEngine.RESP_HEAD_LAST_MODIFY))
                    .putString(KEY_ETAG, head == null ? null : head.get(VelronoHttpEngine.RESP_HEAD_ETAG))
                    .apply();
        }
        return content;
    }
}
