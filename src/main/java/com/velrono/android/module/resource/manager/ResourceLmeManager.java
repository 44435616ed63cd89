package com.velrono.android.module.resource.manager;

import android.content.Context;
import android.text.TextUtils;

import com.velrono.android.basicarc.network.http.ResponseWrapper;

import java.util.Map;

/**
 * LME cache of the resource API, one per resource key ("common", "dynamic", or null for the default one).
 */
public class ResourceLmeManager extends BaseLmeManager {

    public ResourceLmeManager(Context context, String key) {
        super(context, TextUtils.isEmpty(key) ? "resource" : "resource_" + key);
    }

    public Map<String, String> buildResourcesRequestHeader(String ab) {
        return buildHeader(ab);
    }

    /**
     * @param key the resource key of the request; it selected this manager, which keeps that key's body
     */
    public String getResourceResponseContent(ResponseWrapper wrapper, String key, String ab) {
        return extractContent(wrapper, ab);
    }
}
