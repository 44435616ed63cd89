package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the account login (POST /passport/mobileapi/v1/applogin/un).
 */
public class AccountApiParam extends AbstractRequestParams {

    public AccountApiParam(Context context) {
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
