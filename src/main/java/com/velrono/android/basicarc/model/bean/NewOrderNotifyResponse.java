package com.velrono.android.basicarc.model.bean;

/**
 * Gson target for the new-order notice; the unparsed data is attached with setRawData.
 */
public class NewOrderNotifyResponse {
    private transient String rawData;

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
