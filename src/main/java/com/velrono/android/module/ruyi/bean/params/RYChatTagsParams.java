/*
 * Builds the chat tags request from an input and a conversation id. The map side holds the user
 * identity only for a valid login, and the bundle side holds whichever of the two values are
 * non-empty.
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

public class RYChatTagsParams extends AbstractCommonServerParams {

    private String mInput;
    private String mConversationId;

    public RYChatTagsParams(Context context, String input, String conversationId) {
        super(context);
        mInput = input;
        mConversationId = conversationId;
        setApi("https://chatapi.assistant.example/v5/keyword");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // No uid or verifyCode keys are added when the login is not valid.
        if (Utils.isUserOAuthValid()) {
            map.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            map.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle bundle = new Bundle();
        // Both values are skipped when null or empty, so a request with neither gives an empty
        // bundle.
        if (!TextUtils.isEmpty(mConversationId))
            bundle.putString("conversation_id", mConversationId);
        if (!TextUtils.isEmpty(mInput))
            bundle.putString("input", mInput);
        return bundle;
    }
}
