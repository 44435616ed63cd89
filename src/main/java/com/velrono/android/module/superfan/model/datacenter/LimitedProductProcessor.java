/*
 * Used through EnvelopeDataProcessor.parseAsJson, which returns null for a 304 or for empty data
 * and otherwise passes the data string here for Gson to map onto SuperfanLimitedBean.
 */
package com.velrono.android.module.superfan.model.datacenter;

import android.content.Context;

import com.velrono.android.basicarc.model.bean.SuperfanLimitedBean;
import com.velrono.android.basicarc.util.gson.GsonUtils;

/**
 * Reads the limited-offer products answer.
 */
public class LimitedProductProcessor extends EnvelopeDataProcessor<SuperfanLimitedBean> {

    public LimitedProductProcessor(Context context) {
    }

    @Override
    protected SuperfanLimitedBean parseData(String data) {
        return GsonUtils.fromJson(data, SuperfanLimitedBean.class);
    }
}
