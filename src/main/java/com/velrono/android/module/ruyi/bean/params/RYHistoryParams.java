/*
 * Builds a paged request for the record of one conversation, carried entirely in the map from
 * createGetRequestBundle; createPostRequestBundle supplies no Bundle. Each call builds a fresh map
 * from fields fixed at construction, so one instance always asks for the same page.
 */
package com.velrono.android.module.ruyi.bean.params;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class RYHistoryParams extends AbstractCommonServerParams {
    private final String mConversationId;
    private final int mPage;

    public RYHistoryParams(Context context, String conversationId, int page) {
        super(context);
        setApi("https://chatapi.shopping-assistant.example/v6/conversationrecord");
        mConversationId = conversationId;
        mPage = page;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> getRequestBundle = new HashMap<String, String>();
        if (Utils.isUserOAuthValid()) {
            getRequestBundle.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            getRequestBundle.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
        } else {
            getRequestBundle.put("uid", "");
            getRequestBundle.put("verifyCode", "");
        }
        if (!TextUtils.isEmpty(mConversationId)) {
            getRequestBundle.put("conversation_id", mConversationId);
        }
        // The page is sent as given, with no range check, and the page size is fixed at 10. For
        // example, page 3 sends page=3 and page_size=10.
        getRequestBundle.put("page", String.valueOf(mPage));
        getRequestBundle.put("page_size", "10");
        getRequestBundle.put("api_version", "4.2");
        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
