package com.velrono.android.module.ruyi.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.NetworkUtils;
import com.velrono.android.basicarc.network.http.ResponseWrapper;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.ruyi.bean.RYError;
import com.velrono.android.module.ruyi.bean.params.RYHistoryParams;
import com.velrono.android.module.ruyi.bean.response.RYHistoryItemBean;

import java.util.List;

/**
 * GETs one page of v6/conversationrecord. Page 1 holds the newest records, oldest first within
 * the page; an empty or missing list means there is no more history. A failed envelope is an
 * error with the chat's error code (10001: login needed) or else the envelope's status. requestEnd
 * follows both success and error.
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
        ResponseWrapper wrapper = VelronoApi.getInstance(ctx).getResponseWrapper(params, null);
        CommonResponseStruct2 response = new CommonResponseStruct2(wrapper == null ? null : wrapper.getContent());
        if (!response.isSuccessful()) {
            RYError error = GsonUtils.fromJson(response.getData(), RYError.class);
            if (error != null && error.getErrorCode() == 10001) {
                NetworkUtils.dealApiException(String.valueOf(error.getErrorCode()), error.getErrorMessage());
            }
            NetworkUtils.dealApiException(response.getStatus(), response.getInfo());
        }
        return GsonUtils.fromJson(response.getData(), new TypeToken<List<RYHistoryItemBean>>() {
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
