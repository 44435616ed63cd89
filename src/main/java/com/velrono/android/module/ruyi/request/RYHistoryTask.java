package com.velrono.android.module.ruyi.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.NetworkUtils;
import com.velrono.android.basicarc.network.http.ResponseWrapper;
import com.velrono.android.basicarc.network.io.VelronoApi;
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
public class RYHistoryTask extends RYAdapterTask<List<RYHistoryItemBean>> {

    private final String mConversationId;
    private final int mPage;

    public RYHistoryTask(Context context, String conversationId, int page, IAdapterHelper<List<RYHistoryItemBean>> adapter) {
        super(context, adapter);
        mConversationId = conversationId;
        mPage = page;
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
}
