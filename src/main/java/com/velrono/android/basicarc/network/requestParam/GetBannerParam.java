/*
 * Sends the banner position as the pos GET param, signed with the common params under c_sign;
 * there is no POST bundle.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the banners of one position (GET /app/v2/banner.htm).
 */
public class GetBannerParam extends AbstractJavaServerParams {

    private String pos;

    public GetBannerParam(Context context) {
        super(context);
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getPos() {
        return pos;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // A null or "" pos is left out of the map; getPos returns the field as set, whether or not
        // it was sent.
        if (!TextUtils.isEmpty(pos)) {
            map.put("pos", pos);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
