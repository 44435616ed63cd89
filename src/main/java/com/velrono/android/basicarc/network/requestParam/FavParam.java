/*
 * Supplies the id of the item to add as a favorite as a GET param, signed with the common params
 * under c_sign; there is no POST bundle.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of adding a favorite (GET /gateway/app/v1/fav/add.htm).
 */
public class FavParam extends AbstractJavaServerParams {

    private String id;

    public FavParam(Context context) {
        super(context);
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // An id that is null or "" is left out, so the request then carries only the common params
        // and c_sign.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
