/*
 * Builds a paged content search request. All of its values go in the map side: category and
 * conversation id when non-empty, uid for a valid login, and the page number every time. The
 * bundle side is null.
 */
package com.velrono.android.module.ruyi.bean.params;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class RYContentSearchParams extends AbstractCommonServerParams {

    private final String mCategory;

    private final String mConversationId;

    private final int mPage;

    public RYContentSearchParams(Context context, String category, String conversationId, int page) {
        super(context);
        mCategory = category;
        mConversationId = conversationId;
        mPage = page;
        setApi("https://chatapi.assistant.example/v5/content/searchv1");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mCategory))
            map.put("category", mCategory);
        // Only uid is added for a logged-in user; no verifyCode key is sent by this request.
        if (Utils.isUserOAuthValid()) {
            map.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
        }
        if (!TextUtils.isEmpty(mConversationId))
            map.put("conversation_id", mConversationId);
        // The page is sent on every call as its decimal text, for example 2 becomes "2", with no
        // range check, so 0 or negative values pass through unchanged.
        map.put("page", String.valueOf(mPage));
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        // Returns null rather than an empty bundle, since every parameter is in the map.
        return null;
    }
}
