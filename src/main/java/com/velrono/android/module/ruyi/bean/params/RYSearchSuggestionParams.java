/*
 * Builds the keyword suggestion request, sending the typed keyword in the map from
 * createGetRequestBundle with no credentials; createPostRequestBundle supplies no Bundle.
 */
package com.velrono.android.module.ruyi.bean.params;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 根据条件获取搜索时推荐关键词
 */

public class RYSearchSuggestionParams extends AbstractCommonServerParams {
    private String mKeyword;

    public RYSearchSuggestionParams(Context context, String keyword) {
        super(context);
        mKeyword = keyword;
        setApi("https://chatapi.shopping-assistant.example/v5/item/search/suggest");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> getRequestBundle = new HashMap<String, String>();
        // A null or empty keyword yields an empty map rather than a keyword key with an empty
        // value.
        if (!TextUtils.isEmpty(mKeyword)) {
            getRequestBundle.put("keyword", mKeyword);
        }
        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
