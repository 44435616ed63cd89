/*
 * Builds the question answer request for a user's input within a conversation. Credentials go in
 * the map from createGetRequestBundle, and the question data goes in the Bundle from
 * createPostRequestBundle.
 */
package com.velrono.android.module.ruyi.bean.params;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.module.ruyi.bean.JSONBundleString;

import java.util.HashMap;
import java.util.Map;

public class RYQuestionAnswerParams extends AbstractCommonServerParams {
    private final String mInput;
    private final String mConversationId;
    private final String mOri;
    private final String mOriParams;

    public RYQuestionAnswerParams(Context context, String input, String conversationId, String ori, String oriParams) {
        super(context);
        setApi("https://chatapi.shopping-assistant.example/v6/questionanswer");
        mInput = input;
        mConversationId = conversationId;
        mOri = ori;
        mOriParams = oriParams;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> getRequestBundle = new HashMap<String, String>();
        // When signed out, no keys are added, so the map comes back empty instead of holding empty
        // uid and verifyCode as the recognition and tags requests do.
        if (Utils.isUserOAuthValid()) {
            getRequestBundle.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            getRequestBundle.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
        }
        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle payloadBundle = new Bundle();
        // Each of the four payload fields is added only when non-empty. No api_version is added
        // here, so with all fields empty the Bundle is empty.
        if (!TextUtils.isEmpty(mInput)) {
            payloadBundle.putString("input", mInput);
        }
        if (!TextUtils.isEmpty(mConversationId)) {
            payloadBundle.putString("conversation_id", mConversationId);
        }
        if (!TextUtils.isEmpty(mOri)) {
            payloadBundle.putString("ori", mOri);
        }
        if (!TextUtils.isEmpty(mOriParams)) {
            // The origin params are wrapped in a JSONBundleString and stored with putSerializable,
            // unlike ori, which stays a plain string.
            payloadBundle.putSerializable("ori_params", new JSONBundleString(mOriParams));
        }
        return payloadBundle;
    }
}
