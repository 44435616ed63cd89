/*
 * Uploads feedback with only the common params and c_sign in the query; the empty Bundle makes
 * getNetRequestPostBundle non-null, though the form body it encodes has no pairs.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the feedback upload (POST /gateway/public/img/feedback.htm).
 */
public class FeedbackPostParam extends AbstractJavaServerParams {

    public FeedbackPostParam(Context context) {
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
