/*
 * Sends one user input for recognition and returns the server's decision. The constructor stores
 * the input, the conversation id and the ori pair. getContent packs them into RYRecognitionParams,
 * posts them through VelronoApi and maps the reply onto RYRecognitionResponseBean. Nothing here
 * catches the HttpException of the post, so it propagates to the caller of getContent.
 */
package com.velrono.android.module.ruyi.request;

import android.content.Context;

import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.module.ruyi.bean.params.RYRecognitionParams;
import com.velrono.android.module.ruyi.bean.response.RYRecognitionResponseBean;

/**
 * POSTs the user input to v6/recognition, which decides how the input is answered. Error 10001
 * (login needed) reaches the adapter with the server message.
 */
public class RYRecognitionTask extends RYAdapterTask<RYRecognitionResponseBean> {

    private final String mInput;
    private final String mConversationId;
    /**
     * This field and mOriParams are only forwarded into the params object; the task never reads
     * them otherwise.
     */
    private final String mOri;
    private final String mOriParams;

    public RYRecognitionTask(Context context, String input, String conversationId, String ori, String oriParams, IAdapterHelper<RYRecognitionResponseBean> adapter) {
        super(context, adapter);
        mInput = input;
        mConversationId = conversationId;
        mOri = ori;
        mOriParams = oriParams;
    }

    @Override
    protected Object getContent() throws HttpException {
        RYRecognitionParams params = new RYRecognitionParams(ctx, mInput, mConversationId, mOri, mOriParams);
        return VelronoApi.getInstance(ctx).chatJSONPost(params, RYRecognitionResponseBean.class, TIMEOUT_MILLIS);
    }
}
