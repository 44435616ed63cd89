package com.velrono.android.basicarc.model.bean;

/**
 * Superfan remind info (data of subInfo.htm). No field is read yet.
 */
public class SuperfanRemindInfoBean {

    public SuperfanRemindInfoBean(String json) {
    }
}
