/*
 * Holds the request parameters for loading settings; the nested param adds nothing beyond what its
 * AbstractRequestParams base supplies.
 */
package com.velrono.android.module.asynctask;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Loading of the assistant's settings.
 */
public class GetSettingsTask {

    /** Params of the settings API: only the common params. */
    public static class SettingsParam extends AbstractRequestParams {

        public SettingsParam(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> createGetRequestBundle() {
            // An empty map, so the query carries only what the base adds.
            return new HashMap<>();
        }

        @Override
        protected Bundle createPostRequestBundle() {
            // Null: this request contributes no post fields of its own.
            return null;
        }
    }
}
