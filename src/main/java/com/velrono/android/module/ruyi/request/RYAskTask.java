/*
 * Fetches the follow-up questions for an answered input. getContent builds RYAskParams from the
 * input and the conversation id and posts them with the chat POST that returns raw text. It then
 * parses that text itself into a list of strings.
 */
package com.velrono.android.module.ruyi.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.ruyi.bean.params.RYAskParams;

import java.util.List;

/**
 * POSTs the answered input to v6/asks for follow-up questions; data is a JSON array of strings.
 */
public class RYAskTask extends RYAdapterTask<List<String>> {

    private final String mInput;
    private final String mConversationId;

    public RYAskTask(Context context, String input, String conversationId, IAdapterHelper<List<String>> adapter) {
        super(context, adapter);
        mInput = input;
        mConversationId = conversationId;
    }

    @Override
    protected Object getContent() throws HttpException {
        RYAskParams params = new RYAskParams(ctx, mInput, mConversationId);
        // The reply is taken as text because a List<String> type cannot be passed as a Class; the
        // parsing below uses a Type instead.
        String json = VelronoApi.getInstance(ctx).chatJSONPostWithStringResponse(params, TIMEOUT_MILLIS);
        // The anonymous TypeToken subclass keeps the List<String> element type that erasure would
        // drop; for example, ["a","b"] becomes a two-element list.
        return GsonUtils.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
