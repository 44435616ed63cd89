/*
 * Sends one vote on a message. getContent builds RYVoteParams from the message id and the vote
 * status and posts them with the text-returning chat POST, discarding the reply. Success yields
 * null, and a failure surfaces as the HttpException of the post.
 */
package com.velrono.android.module.ruyi.request;

import android.content.Context;

import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.module.ruyi.bean.params.RYVoteParams;

/**
 * POSTs a like (1), no vote (0) or dislike (-1) for an answer to v6/conversationrecord/vote.
 * Success carries no data.
 */
public class RYVoteTask extends RYAdapterTask<Void> {

    private final String mMessageId;
    /**
     * Forwarded as given; nothing here limits it to 1, 0 or -1.
     */
    private final int mVoteStatus;

    public RYVoteTask(Context context, String messageId, int voteStatus, IAdapterHelper<Void> adapter) {
        super(context, adapter);
        mMessageId = messageId;
        mVoteStatus = voteStatus;
    }

    @Override
    protected Object getContent() throws HttpException {
        RYVoteParams params = new RYVoteParams(ctx, mMessageId, mVoteStatus);
        VelronoApi.getInstance(ctx).chatJSONPostWithStringResponse(params, TIMEOUT_MILLIS);
        return null;
    }
}
