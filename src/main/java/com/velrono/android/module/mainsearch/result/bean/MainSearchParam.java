package com.velrono.android.module.mainsearch.result.bean;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the main search (POST getUrl()).
 */
public class MainSearchParam extends AbstractJavaServerParams {

    public MainSearchParam(Context context) {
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
        return new Bundle();
    }
}
