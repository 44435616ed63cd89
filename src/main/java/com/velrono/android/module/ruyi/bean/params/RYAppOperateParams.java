/*
 * Describes one app-operate request to the chat service. The constructor fixes the endpoint and
 * keeps the input, conversation id, ori and oriParams, and the two overrides turn them into
 * request data when the base class asks. The map side carries the user identity, and the bundle
 * side carries the non-empty fields plus a fixed api_version.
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

public class RYAppOperateParams extends AbstractCommonServerParams {

    private final String mInput;
    private final String mConversationId;
    private final String mOri;
    private final String mOriParams;

    public RYAppOperateParams(Context context, String input, String conversationId, String ori, String oriParams) {
        super(context);
        setApi("https://chatapi.assistant.example/v6/appoperate");
        mInput = input;
        mConversationId = conversationId;
        mOri = ori;
        mOriParams = oriParams;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // The uid and verifyCode keys are present in every map; with no valid login they are sent
        // as empty strings rather than left out.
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
        // Null or empty values are left out of the bundle, so only the fields that were given are
        // sent.
        if (!TextUtils.isEmpty(mInput))
            bundle.putString("input", mInput);
        if (!TextUtils.isEmpty(mConversationId))
            bundle.putString("conversation_id", mConversationId);
        if (!TextUtils.isEmpty(mOri))
            bundle.putString("ori", mOri);
        // oriParams is stored as a Serializable JSONBundleString rather than with putString,
        // unlike the other fields.
        if (!TextUtils.isEmpty(mOriParams))
            bundle.putSerializable("ori_params", new JSONBundleString(mOriParams));
        // api_version is added on every call, even when all the other fields are empty.
        bundle.putString("api_version", "4.2");
        return bundle;
    }
}
