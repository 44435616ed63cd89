/*
 * Builds the item tags request from the user's input in a conversation. createGetRequestBundle
 * puts uid and verifyCode in a map, as empty strings when signed out. createPostRequestBundle puts
 * the input, conversation id, origin values and a fixed api_version in a Bundle.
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

public class RYItemTagsParams extends AbstractCommonServerParams {

    private final String mInput;
    private final String mConversationId;
    private final String mOri;
    private final String mOriParams;

    public RYItemTagsParams(Context context, String inputStr, String conversationId, String ori, String oriParams) {
        super(context);
        setApi("https://chatapi.shopping-assistant.example/v6/itemtags");
        mInput = inputStr;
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
        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle payloadBundle = new Bundle();
        if (!TextUtils.isEmpty(mInput)) {
            payloadBundle.putString("input", mInput);
        }
        if (!TextUtils.isEmpty(mConversationId)) {
            payloadBundle.putString("conversation_id", mConversationId);
        }
        if (!TextUtils.isEmpty(mOri)) {
            payloadBundle.putString("ori", mOri);
        }
        // The origin params string is stored as a JSONBundleString object through putSerializable,
        // not as a String. Code reading the Bundle therefore sees it as that type, while ori stays
        // a plain string.
        if (!TextUtils.isEmpty(mOriParams)) {
            payloadBundle.putSerializable("ori_params", new JSONBundleString(mOriParams));
        }
        // api_version is added on every call, so even with every optional field empty the Bundle
        // still holds this one key.
        payloadBundle.putString("api_version", "4.2");
        return payloadBundle;
    }
}
