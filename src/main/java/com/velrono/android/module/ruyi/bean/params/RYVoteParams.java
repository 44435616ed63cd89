/*
 * Builds the vote request for one answer message. createGetRequestBundle sends uid and verifyCode,
 * as empty strings when signed out, and createPostRequestBundle sends the message id and vote
 * status.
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

/**
 * @Description: 答案点赞或点踩
 */
public class RYVoteParams extends AbstractCommonServerParams {
    private final String mMessageId;
    /**
     * The vote is an int passed through unchanged; nothing here limits which values are allowed.
     */
    private final int mVote;

    public RYVoteParams(Context context, String messageId, int vote) {
        super(context);
        setApi("https://chatapi.shopping-assistant.example/v6/conversationrecord/vote");
        mMessageId = messageId;
        mVote = vote;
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
        if (!TextUtils.isEmpty(mMessageId)) {
            payloadBundle.putString("message_id", mMessageId);
        }
        // vote_status is put as an int on every call, even when the message id was empty and left
        // out.
        payloadBundle.putInt("vote_status", mVote);
        return payloadBundle;
    }
}
