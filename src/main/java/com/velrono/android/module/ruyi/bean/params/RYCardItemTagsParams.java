/*
 * Builds the card item tags request. The constructor fixes the endpoint and keeps the conversation
 * id, ori and oriParams. The map side carries the user identity and the bundle side carries
 * whichever of the three values are non-empty; unlike RYAppOperateParams, there is no input and no
 * api_version.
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

public class RYCardItemTagsParams extends AbstractCommonServerParams {

    private final String mConversationId;
    private final String mOri;
    private final String mOriParams;

    public RYCardItemTagsParams(Context context, String conversationId, String ori, String oriParams) {
        super(context);
        setApi("https://chatapi.assistant.example/v6/carditemtags");
        mConversationId = conversationId;
        mOri = ori;
        mOriParams = oriParams;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // With no valid login, uid and verifyCode are still sent, as empty strings.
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
        if (!TextUtils.isEmpty(mConversationId))
            bundle.putString("conversation_id", mConversationId);
        if (!TextUtils.isEmpty(mOri))
            bundle.putString("ori", mOri);
        // oriParams goes in as a Serializable JSONBundleString, so it is not stored the way the
        // string fields are.
        if (!TextUtils.isEmpty(mOriParams))
            bundle.putSerializable("ori_params", new JSONBundleString(mOriParams));
        return bundle;
    }
}
