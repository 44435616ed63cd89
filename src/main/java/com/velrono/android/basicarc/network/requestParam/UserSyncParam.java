/*
 * User data sync parameters: the call adds nothing of its own, giving an empty GET map and a null
 * POST bundle.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the user data sync (GET /passport/mobileapi/v1/sync/userData).
 */
public class UserSyncParam extends AbstractRequestParams {

    public UserSyncParam(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        // A new map per call, so the caller may fill it freely.
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
