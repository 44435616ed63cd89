package com.velrono.android.module.ruyi.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.ruyi.bean.params.RYHistoryParams;
import com.velrono.android.module.ruyi.bean.response.RYHistoryItemBean;

import java.util.List;

/**
 * GETs one page of v6/conversationrecord. Page 1 holds the newest records, oldest first within
 * the page; an empty or missing list means there is no more history. requestEnd follows both
 * success and error.
 */
public class RYHistoryTask extends FLGenericTask {

    private static final int TIMEOUT_MILLIS = 15000;

    private final String mConversationId;
    private final int mPage;
    private IAdapterHelper<List<RYHistoryItemBean>> mAdapter;

    public RYHistoryTask(Context context, String conversationId, int page, IAdapterHelper<List<RYHistoryItemBean>> adapter) {
        super(context);
        mConversationId = conversationId;
        mPage = page;
        mAdapter = adapter;
    }

    @Override
    protected Object getContent() throws HttpException {
        RYHistoryParams params = new RYHistoryParams(ctx, mConversationId, mPage);
        String json = VelronoApi.getInstance(ctx).chatGetWithStringResponse(params);
        return GsonUtils.fromJson(json, new TypeToken<List<RYHistoryItemBean>>() {
        }.getType());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object result) {
        if (mAdapter != null) {
            mAdapter.requestSuccess((List<RYHistoryItemBean>) result);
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
