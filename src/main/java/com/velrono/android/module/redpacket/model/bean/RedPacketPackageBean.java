package com.velrono.android.module.redpacket.model.bean;

/**
 * Red packet strategy of the user; keeps the envelope's data text.
 */
public class RedPacketPackageBean {

    private final String json;

    public RedPacketPackageBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
