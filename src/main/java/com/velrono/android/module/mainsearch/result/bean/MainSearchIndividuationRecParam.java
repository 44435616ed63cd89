/*
 * Parameter object for the item recommendation fetch on the search result page; it has no fields,
 * so each build yields an empty query map and a null POST bundle.
 */
package com.velrono.android.module.mainsearch.result.bean;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the main search item recommendations (GET getApi()).
 */
public class MainSearchIndividuationRecParam extends AbstractJavaServerParams {

    public MainSearchIndividuationRecParam(Context context) {
        super(context);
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
