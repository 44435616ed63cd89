package com.velrono.android.basicarc.model.bean;

/**
 * Key word remind detail (data of subInfoDetail.htm). No field is read yet.
 */
public class SuperFanKeyWordRemindBean {

    public SuperFanKeyWordRemindBean(String json) {
    }
}
