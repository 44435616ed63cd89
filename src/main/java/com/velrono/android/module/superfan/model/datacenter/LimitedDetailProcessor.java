/*
 * Used through EnvelopeDataProcessor, which returns null for a 304 or for empty data and hands any
 * other data string here, where Gson reads it as a product array.
 */
package com.velrono.android.module.superfan.model.datacenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velrono.android.basicarc.model.bean.SuperfanProductBean;
import com.velrono.android.basicarc.util.gson.GsonUtils;

import java.util.List;

/**
 * Reads the limited-offer product details answer, whose data is the array of products.
 */
public class LimitedDetailProcessor extends EnvelopeDataProcessor<List<SuperfanProductBean>> {

    public LimitedDetailProcessor(Context context) {
    }

    @Override
    protected List<SuperfanProductBean> parseData(String data) {
        // The TypeToken keeps the element type, so Gson builds SuperfanProductBean objects instead
        // of generic maps.
        return GsonUtils.fromJson(data, new TypeToken<List<SuperfanProductBean>>() {
        }.getType());
    }
}
