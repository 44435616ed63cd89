package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the unread message count; the request goes to getUrl().
 */
public class GetUnreadMsgParam extends AbstractRequestParams {

    public GetUnreadMsgParam(Context context) {
        super(context);
    }

    /** The request URL, which is the api. */
    public String getUrl() {
        return getApi();
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
