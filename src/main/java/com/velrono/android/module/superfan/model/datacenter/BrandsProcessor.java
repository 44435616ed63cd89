/*
 * Plugs into EnvelopeDataProcessor, which deals with the 304, failure and empty cases and hands
 * only non-empty data to the BrandStruct constructor.
 */
package com.velrono.android.module.superfan.model.datacenter;

import android.content.Context;

import com.velrono.android.basicarc.model.bean.BrandStruct;

/**
 * Reads the superfan brands answer.
 */
public class BrandsProcessor extends EnvelopeDataProcessor<BrandStruct> {

    public BrandsProcessor(Context context) {
    }

    @Override
    protected BrandStruct parseData(String data) {
        return new BrandStruct(data);
    }
}
