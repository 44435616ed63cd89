/*
 * Builds the guides request, which sends everything through the map from createGetRequestBundle;
 * createPostRequestBundle supplies no Bundle. The constructor fixes the endpoint with setApi and
 * keeps the conversation id, ori and ori params unchanged until the map is built.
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

public class RYGuidesParams extends AbstractCommonServerParams {

    private final String mConversationId;
    private final String mOri;
    private final String mOriParams;

    public RYGuidesParams(Context context, String conversationId, String ori, String oriParams) {
        super(context);
        setApi("https://chatapi.shopping-assistant.example/v6/guides");
        mConversationId = conversationId;
        mOri = ori;
        mOriParams = oriParams;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> getRequestBundle = new HashMap<String, String>();
        if (Utils.isUserOAuthValid()) {
            getRequestBundle.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            getRequestBundle.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
        } else {
            getRequestBundle.put("uid", "");
            getRequestBundle.put("verifyCode", "");
        }
        // Each optional field is added only when it is non-empty. For example, a null ori and an
        // empty ori params leave only uid, verifyCode and conversation_id in the map.
        if (!TextUtils.isEmpty(mConversationId)) {
            getRequestBundle.put("conversation_id", mConversationId);
        }
        if (!TextUtils.isEmpty(mOri)) {
            getRequestBundle.put("ori", mOri);
        }
        if (!TextUtils.isEmpty(mOriParams)) {
            getRequestBundle.put("ori_params", mOriParams);
        }
        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
