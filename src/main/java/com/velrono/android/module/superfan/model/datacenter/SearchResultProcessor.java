package com.velrono.android.module.superfan.model.datacenter;

import android.content.Context;

import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.superfan.search.result.model.bean.SFSearchResultBean;

/**
 * Reads the superfan search answer.
 */
public class SearchResultProcessor extends EnvelopeDataProcessor<SFSearchResultBean> {

    public SearchResultProcessor(Context context) {
    }

    @Override
    protected SFSearchResultBean parseData(String data) {
        return GsonUtils.fromJson(data, SFSearchResultBean.class);
    }
}
