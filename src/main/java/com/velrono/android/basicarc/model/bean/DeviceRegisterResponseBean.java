package com.velrono.android.basicarc.model.bean;

/**
 * Answer of the device registration (data of regDev); keeps the data text.
 */
public class DeviceRegisterResponseBean {
    private final String json;

    public DeviceRegisterResponseBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
