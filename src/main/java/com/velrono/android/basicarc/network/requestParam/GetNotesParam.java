/*
 * Holds an optional vid and copies it into the GET map when it is set; the POST bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the shop notes (GET /fn/api/shop/getRullVelrono).
 */
public class GetNotesParam extends AbstractRequestParams {

    /**
     * Stays null until setVid runs; the GET map reads whatever value is current when it is built.
     */
    private String vid;

    public GetNotesParam(Context context) {
        super(context);
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty is true for null and for "", so calling setVid("") or never calling
        // setVid leaves the map empty rather than sending a blank vid.
        if (!TextUtils.isEmpty(vid)) {
            map.put("vid", vid);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
