package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the item visit history (POST /fn/mobileapi/i/item/userItemHistory); the caller sets c_aver.
 */
public class TbVisitHistoryParam extends AbstractRequestParams {

    public TbVisitHistoryParam(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return new Bundle();
    }
}
