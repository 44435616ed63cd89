/*
 * Binds the base LME cache to its own preferences store, lme_brick_layout, and exposes the base
 * class's header and response methods under public names.
 */
package com.velrono.android.module.resource.manager;

import android.content.Context;

import com.velrono.android.basicarc.network.http.ResponseWrapper;

import java.util.Map;

/**
 * LME cache of the home brick layout API.
 */
public class BrickLayoutLmeManager extends BaseLmeManager {

    public BrickLayoutLmeManager(Context context) {
        // The name must differ from every other manager's, or two APIs would share one kept body.
        super(context, "brick_layout");
    }

    public Map<String, String> buildResourcesRequestHeader(String ab) {
        // Pass the same ab that later goes to getResponseContent, so that a 304 answers a body
        // kept for that ab.
        return buildHeader(ab);
    }

    public String getResponseContent(ResponseWrapper wrapper, String ab) {
        // Null when wrapper is null, or on a 304 with nothing kept.
        return extractContent(wrapper, ab);
    }
}
