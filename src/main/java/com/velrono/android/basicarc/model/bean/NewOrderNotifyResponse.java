package com.velrono.android.basicarc.model.bean;

import java.util.List;

/**
 * Gson target for the new-order notice; the unparsed data is attached with setRawData.
 */
public class NewOrderNotifyResponse {
    private transient String rawData;
    private String devid;
    private List<String> orders;

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getRawData() {
        return rawData;
    }

    public String getDevid() {
        return devid;
    }

    public List<String> getOrders() {
        return orders;
    }
}
