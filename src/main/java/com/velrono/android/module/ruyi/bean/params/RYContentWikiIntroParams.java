/*
 * Builds the request for the category intro endpoint from a category and a conversation id.
 * createGetRequestBundle adds uid and verifyCode only when Utils.isUserOAuthValid() passes, so a
 * signed-out user sends an empty map. createPostRequestBundle carries the category and
 * conversation id in a Bundle.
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

/**
 * @Description: 获取科普内容
 */
public class RYContentWikiIntroParams extends AbstractCommonServerParams {
    private String mCategory;
    private String mConversationId;

    public RYContentWikiIntroParams(Context context, String conversationId, String category) {
        super(context);
        mConversationId = conversationId;
        mCategory = category;
        setApi("https://chatapi.shopping-assistant.example/v5/category/pedia/intro");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> getRequestBundle = new HashMap<String, String>();
        if (Utils.isUserOAuthValid()) {
            getRequestBundle.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            getRequestBundle.put("verifyCode", String.valueOf(VelronoApplication.userAuthdata.verifyCode));
        }
        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle payloadBundle = new Bundle();
        // TextUtils.isEmpty is true for both null and an empty string, so either case leaves the
        // key out rather than sending an empty field. With both values missing, the Bundle comes
        // back empty, never null.
        if (!TextUtils.isEmpty(mCategory)) {
            payloadBundle.putString("category", mCategory);
        }
        if (!TextUtils.isEmpty(mConversationId)) {
            payloadBundle.putString("conversation_id", mConversationId);
        }
        return payloadBundle;
    }
}
