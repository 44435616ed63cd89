/*
 * Runs one app-operation request: the constructor stores the input, the conversation id and the
 * ori pair, and getContent turns them into RYAppOperateParams. It then posts them through the
 * shared VelronoApi and maps the reply straight onto RYAppOperateResponseBean; any HttpException
 * from the post leaves getContent uncaught.
 */
package com.velrono.android.module.ruyi.request;

import android.content.Context;

import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.module.ruyi.bean.params.RYAppOperateParams;
import com.velrono.android.module.ruyi.bean.response.RYAppOperateResponseBean;

/**
 * POSTs the user input to v6/appoperate for the in-app actions it asks for.
 */
public class RYAppOperateTask extends RYAdapterTask<RYAppOperateResponseBean> {

    private final String mInput;
    private final String mConversationId;
    /**
     * mOri and mOriParams are never read here; they go unchanged into the params object.
     */
    private final String mOri;
    private final String mOriParams;

    public RYAppOperateTask(Context context, String input, String conversationId, String ori, String oriParams, IAdapterHelper<RYAppOperateResponseBean> adapter) {
        super(context, adapter);
        mInput = input;
        mConversationId = conversationId;
        mOri = ori;
        mOriParams = oriParams;
    }

    @Override
    protected Object getContent() throws HttpException {
        RYAppOperateParams params = new RYAppOperateParams(ctx, mInput, mConversationId, mOri, mOriParams);
        // The timeout is the TIMEOUT_MILLIS constant that RYAdapterTask provides, not a value of
        // this task.
        return VelronoApi.getInstance(ctx).chatJSONPost(params, RYAppOperateResponseBean.class, TIMEOUT_MILLIS);
    }
}
