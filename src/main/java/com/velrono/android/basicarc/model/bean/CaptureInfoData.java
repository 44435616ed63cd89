package com.velrono.android.basicarc.model.bean;

/**
 * Gson target for the data of ud.htm.
 */
public class CaptureInfoData {
    private String devid;

    public String getDevid() {
        return devid;
    }
}
