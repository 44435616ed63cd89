package com.velrono.android.module.ruyi.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.ruyi.bean.params.RYAskParams;

import java.util.List;

/**
 * POSTs the answered input to v6/asks for follow-up questions; data is a JSON array of strings.
 */
public class RYAskTask extends FLGenericTask {

    private static final int TIMEOUT_MILLIS = 15000;

    private final String mInput;
    private final String mConversationId;
    private IAdapterHelper<List<String>> mAdapter;

    public RYAskTask(Context context, String input, String conversationId, IAdapterHelper<List<String>> adapter) {
        super(context);
        mInput = input;
        mConversationId = conversationId;
        mAdapter = adapter;
    }

    @Override
    protected Object getContent() throws HttpException {
        RYAskParams params = new RYAskParams(ctx, mInput, mConversationId);
        String json = VelronoApi.getInstance(ctx).chatJSONPostWithStringResponse(params, TIMEOUT_MILLIS);
        return GsonUtils.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object result) {
        if (mAdapter != null) {
            mAdapter.requestSuccess((List<String>) result);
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
