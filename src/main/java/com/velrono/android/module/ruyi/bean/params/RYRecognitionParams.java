/*
 * Builds the recognition request for the user's input within a conversation, pairing a credential
 * map from createGetRequestBundle with a payload Bundle from createPostRequestBundle. The fields
 * are final and set in the constructor, so each call to either method yields the same keys
 * whenever Utils.isUserOAuthValid() gives the same answer.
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

public class RYRecognitionParams extends AbstractCommonServerParams {
    private final String mInput;
    private final String mConversationId;
    private final String mOri;
    private final String mOriParams;

    public RYRecognitionParams(Context context, String inputStr, String conversationId, String ori, String oriParams) {
        super(context);
        setApi("https://chatapi.shopping-assistant.example/v6/recognition");
        mInput = inputStr;
        mConversationId = conversationId;
        mOri = ori;
        mOriParams = oriParams;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> getRequestBundle = new HashMap<String, String>();
        // When signed out, uid and verifyCode are still sent, as empty strings.
        if (Utils.isUserOAuthValid()) {
            getRequestBundle.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            getRequestBundle.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
        } else {
            getRequestBundle.put("uid", "");
            getRequestBundle.put("verifyCode", "");
        }
        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle payloadBundle = new Bundle();
        // Optional fields are added only when non-empty. For example, an input of "red dress" with
        // a null conversation id adds input but no conversation_id key.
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
            payloadBundle.putSerializable("ori_params", new JSONBundleString(mOriParams));
        }
        // api_version is set unconditionally after the optional fields, so it is present even when
        // all of them were skipped.
        payloadBundle.putString("api_version", "4.2");
        return payloadBundle;
    }
}
