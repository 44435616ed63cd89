/*
 * Builds the ask request. The constructor fixes the endpoint and keeps the input and conversation
 * id. The map side carries the user identity and the bundle side carries the two values; both
 * fields are final, so each instance describes one question.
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

public class RYAskParams extends AbstractCommonServerParams {

    private final String mInput;
    private final String mConversationId;

    public RYAskParams(Context context, String input, String conversationId) {
        super(context);
        setApi("https://chatapi.assistant.example/v6/asks");

        mInput = input;
        mConversationId = conversationId;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // Both keys are present even without a valid login, sent as empty strings in that case.
        if (Utils.isUserOAuthValid()) {
            map.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            map.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
        } else {
            map.put("uid", "");
            map.put("verifyCode", "");
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle bundle = new Bundle();
        // Null or empty values are left out, so a missing conversation id is simply absent from
        // the bundle.
        if (!TextUtils.isEmpty(mInput))
            bundle.putString("input", mInput);
        if (!TextUtils.isEmpty(mConversationId))
            bundle.putString("conversation_id", mConversationId);
        return bundle;
    }
}
