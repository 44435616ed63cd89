/*
 * Builds the chat questions request. The map side holds the user identity only for a valid login,
 * and the bundle side holds the conversation id and the input.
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

public class RYChatQuestionsParams extends AbstractCommonServerParams {

    private final String mConversationId;
    private final String mAiInput;

    public RYChatQuestionsParams(Context context, String conversationId, String input) {
        super(context);
        mConversationId = conversationId;
        mAiInput = input;
        setApi("https://chatapi.assistant.example/v5/questions");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // With no valid login the map is returned empty.
        if (Utils.isUserOAuthValid()) {
            map.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            map.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mConversationId))
            bundle.putString("conversation_id", mConversationId);
        // The input is checked only for null, so an empty input is still sent, unlike the
        // conversation id, which is skipped when empty.
        if (mAiInput != null)
            bundle.putString("input", mAiInput);
        return bundle;
    }
}
