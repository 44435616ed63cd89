/*
 * Puts one optional brand id into the GET map under brand_id for the brand shops and
 * recommendations; the POST bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the superfan brand shops and recommendations.
 */
public class GetSuperfanBrandRelatedParam extends AbstractJavaServerParams {

    /**
     * Null until setBrandId runs; each GET build reads the current value.
     */
    private String brandId;

    public GetSuperfanBrandRelatedParam(Context context) {
        super(context);
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // An id of "88" gives {brand_id=88}, while null or "" gives an empty map rather than a
        // blank entry.
        if (!TextUtils.isEmpty(brandId)) {
            map.put("brand_id", brandId);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
