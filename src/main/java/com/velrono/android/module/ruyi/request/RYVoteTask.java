package com.velrono.android.module.ruyi.request;

import android.content.Context;

import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.module.ruyi.bean.params.RYVoteParams;

/**
 * POSTs a like (1), no vote (0) or dislike (-1) for an answer to v6/conversationrecord/vote.
 * Success carries no data.
 */
public class RYVoteTask extends FLGenericTask {

    private static final int TIMEOUT_MILLIS = 15000;

    private final String mMessageId;
    private final int mVoteStatus;
    private IAdapterHelper<Void> mAdapter;

    public RYVoteTask(Context context, String messageId, int voteStatus, IAdapterHelper<Void> adapter) {
        super(context);
        mMessageId = messageId;
        mVoteStatus = voteStatus;
        mAdapter = adapter;
    }

    @Override
    protected Object getContent() throws HttpException {
        RYVoteParams params = new RYVoteParams(ctx, mMessageId, mVoteStatus);
        VelronoApi.getInstance(ctx).chatJSONPostWithStringResponse(params, TIMEOUT_MILLIS);
        return null;
    }

    @Override
    protected void onSuccess(Object result) {
        if (mAdapter != null) {
            mAdapter.requestSuccess((Void) result);
        }
    }

    @Override
    protected void onAnyError(int errType, String statusCode) {
        if (mAdapter != null) {
            mAdapter.requestError(errType, statusCode);
        }
    }

    @Override
    protected void onTaskBegin() {
        if (mAdapter != null) {
            mAdapter.requestStart();
        }
    }

    @Override
    protected void onTaskFinished() {
        if (mAdapter != null) {
            mAdapter.requestEnd();
        }
    }

    /**
     * No callback reaches the adapter after this.
     */
    @Override
    public void cancelAndClean() {
        super.cancelAndClean();
        mAdapter = null;
    }
}
