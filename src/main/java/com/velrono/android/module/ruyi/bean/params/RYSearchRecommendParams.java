/*
 * Builds the search discovery request, which takes no input beyond the context.
 * createGetRequestBundle supplies only the user id, and createPostRequestBundle supplies no
 * Bundle.
 */
package com.velrono.android.module.ruyi.bean.params;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 根据条件获取搜索时概念推荐商品
 */

public class RYSearchRecommendParams extends AbstractCommonServerParams {
    public RYSearchRecommendParams(Context context) {
        super(context);
        setApi("https://chatapi.shopping-assistant.example/v5/item/search/discovery");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> getRequestBundle = new HashMap<String, String>();
        // Only uid is sent, never verifyCode, and a signed-out user gets an empty map.
        if (Utils.isUserOAuthValid()) {
            getRequestBundle.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
        }
        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
