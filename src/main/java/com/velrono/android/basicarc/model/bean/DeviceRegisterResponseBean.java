package com.velrono.android.basicarc.model.bean;

/**
 * Answer of the device registration (data of regDev). No field is read yet.
 */
public class DeviceRegisterResponseBean {

    public DeviceRegisterResponseBean(String json) {
    }
}
