/*
 * Builds the brand lookup request for a keyword and an optional shop id. Both are carried in the
 * map from createGetRequestBundle with no credentials, and createPostRequestBundle supplies no
 * Bundle.
 */
package com.velrono.android.module.ruyi.bean.params;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 根据条件获取相关品牌
 */

public class RYSearchGetBrandsParams extends AbstractCommonServerParams {
    private String mKeyword;
    private String mShopId;

    public RYSearchGetBrandsParams(Context context, String keyword, String shopId) {
        super(context);
        mKeyword = keyword;
        mShopId = shopId;
        setApi("https://chatapi.shopping-assistant.example/v5/brands");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> getRequestBundle = new HashMap<String, String>();
        // Either value is left out when null or empty, so with both missing the map is empty.
        if (!TextUtils.isEmpty(mKeyword)) {
            getRequestBundle.put("keyword", mKeyword);
        }
        if (!TextUtils.isEmpty(mShopId)) {
            getRequestBundle.put("shop_id", mShopId);
        }
        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
