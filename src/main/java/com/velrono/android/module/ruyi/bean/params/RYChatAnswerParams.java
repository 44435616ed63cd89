/*
 * Builds the chat answer request. The constructor keeps the conversation id and question and fixes
 * the endpoint. The map side holds the user identity only for a valid login, and the bundle side
 * holds the conversation id and question.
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

public class RYChatAnswerParams extends AbstractCommonServerParams {

    private final String mConversationId;
    private final String mQuestion;

    public RYChatAnswerParams(Context context, String conversationId, String question) {
        super(context);
        mConversationId = conversationId;
        mQuestion = question;
        setApi("https://chatapi.assistant.example/v5/answer");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // With no valid login the map stays empty: no blank uid or verifyCode keys are added,
        // unlike RYAskParams.
        if (Utils.isUserOAuthValid()) {
            map.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            map.put("verifyCode", String.valueOf(VelronoApplication.userAuthdata.verifyCode));
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mConversationId))
            bundle.putString("conversation_id", mConversationId);
        // The question is checked only for null, so an empty question is still sent as an empty
        // string, while an empty conversation id is left out.
        if (mQuestion != null)
            bundle.putString("question", mQuestion);
        return bundle;
    }
}
