/*
 * Builds the item recommendation request for a message in a conversation. Credentials go in the
 * map from createGetRequestBundle, as empty strings when signed out. The tags, user input, ids and
 * origin data go in the Bundle from createPostRequestBundle, together with fixed paging and type
 * values. All fields are final and set once, so repeated calls build the same payload.
 */
package com.velrono.android.module.ruyi.bean.params;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.ruyi.bean.JSONBundleString;
import com.velrono.android.module.ruyi.bean.response.RYTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RYItemRecommendsParams extends AbstractCommonServerParams {
    /**
     * The tag list is held by reference, so any change the caller makes to it before the Bundle is
     * built shows up in the tags JSON.
     */
    private final List<RYTag> mTags;
    private final String mInput;
    private final String mConversationId;
    private final String mMessageId;
    private final String mOri;
    private final String mOriParams;

    public RYItemRecommendsParams(Context context, List<RYTag> tags, String input, String conversationId, String messageId, String ori, String oriParams) {
        super(context);
        setApi("https://chatapi.shopping-assistant.example/v6/itemsrecommend0922");
        this.mTags = tags;
        this.mInput = input;
        this.mConversationId = conversationId;
        this.mMessageId = messageId;
        this.mOri = ori;
        this.mOriParams = oriParams;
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
        // A null list leaves tags out. An empty list is still turned into JSON by GsonUtils and
        // wrapped in a JSONBundleString.
        if (mTags != null) {
            String tagsJson = GsonUtils.toJson(mTags);
            payloadBundle.putSerializable("tags", new JSONBundleString(tagsJson));
        }
        if (!TextUtils.isEmpty(mInput)) {
            payloadBundle.putString("input", mInput);
        }
        if (!TextUtils.isEmpty(mConversationId)) {
            payloadBundle.putString("conversation_id", mConversationId);
        }
        // This check tests only for null, so an empty message id is still sent. The other string
        // fields are dropped when empty.
        if (mMessageId != null) {
            payloadBundle.putString("message_id", mMessageId);
        }
        if (!TextUtils.isEmpty(mOri)) {
            payloadBundle.putString("ori", mOri);
        }
        if (!TextUtils.isEmpty(mOriParams)) {
            payloadBundle.putSerializable("ori_params", new JSONBundleString(mOriParams));
        }
        // Paging is fixed at the first page of four items, whatever the input.
        payloadBundle.putInt("page", 1);
        payloadBundle.putInt("page_size", 4);
        payloadBundle.putString("recommend_types", "items");
        payloadBundle.putString("api_version", "4.2");
        return payloadBundle;
    }
}
