/*
 * Sends one URL, given through setUrl, in the GET map under url; the POST bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the short link call (GET /app/public/shortLink.htm).
 */
public class ShortlinkParam extends AbstractJavaServerParams {

    private String url;

    public ShortlinkParam(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // A null or "" URL leaves the map empty; otherwise the value is put as given, with no
        // encoding done in this class.
        if (!TextUtils.isEmpty(url)) {
            map.put("url", url);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
