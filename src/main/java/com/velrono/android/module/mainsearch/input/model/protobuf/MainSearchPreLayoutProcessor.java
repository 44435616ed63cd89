/*
 * Handles the search input page layout answer: parseData maps the data text it is given onto
 * MainSearchPreLayoutBean with Gson, so the bean's floors list follows the JSON "floors" field.
 */
package com.velrono.android.module.mainsearch.input.model.protobuf;

import android.content.Context;

import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.mainsearch.input.model.MainSearchPreLayoutBean;
import com.velrono.android.module.superfan.model.datacenter.EnvelopeDataProcessor;

/**
 * Reads the search input page layout answer.
 */
public class MainSearchPreLayoutProcessor extends EnvelopeDataProcessor<MainSearchPreLayoutBean> {

    public MainSearchPreLayoutProcessor(Context context) {
    }

    @Override
    protected MainSearchPreLayoutBean parseData(String data) {
        return GsonUtils.fromJson(data, MainSearchPreLayoutBean.class);
    }
}
