package com.velrono.android.basicarc.model.bean;

/** The Taobao part of the remote configuration (ConfigResource.getTaobao()). */
public class ConfigTaobao {

    /** How Taobao pages are opened when the Taobao app can't be; 2 forbids preloading their goshop page. */
    private int tbOpenType;

    public int getTbOpenType() {
        return tbOpenType;
    }
}
