/*
 * Builds the product search request, with the keyword and conversation id placed in the map side.
 * No user identity is added here, and the bundle side is null.
 */
package com.velrono.android.module.ruyi.bean.params;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;

import java.util.HashMap;
import java.util.Map;

public class RYChatProductsParams extends AbstractCommonServerParams {

    private String mKeyword;
    private String mConversationId;

    public RYChatProductsParams(Context context, String keyword, String conversationId) {
        super(context);
        mKeyword = keyword;
        mConversationId = conversationId;
        setApi("https://chatapi.assistant.example/v5/search");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // Null or empty values are left out, so an empty keyword gives a map without that key.
        if (!TextUtils.isEmpty(mKeyword))
            map.put("keyword", mKeyword);
        if (!TextUtils.isEmpty(mConversationId))
            map.put("conversation_id", mConversationId);
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        // Returns null rather than an empty bundle; every parameter for this request is in the
        // map.
        return null;
    }
}
