/*
 * Holds the query of a GET request. The caller sets magic before the request is built, and
 * createGetRequestBundle puts it into a new map only when it is non-empty, while
 * createPostRequestBundle supplies no body.
 */
package com.velrono.android.module.superfan.base.model.param;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the superfan mixed data (GET /app/v1/sf/msf.htm).
 */
public class SFMixedDataParam extends AbstractJavaServerParams {

    private String magic;

    public SFMixedDataParam(Context context) {
        super(context);
    }

    public void setMagic(String magic) {
        this.magic = magic;
    }

    public String getMagic() {
        return magic;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // A null or empty magic leaves the map empty, so no magic key is sent at all.
        if (!TextUtils.isEmpty(magic)) {
            map.put("magic", magic);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
