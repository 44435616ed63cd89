package com.velrono.android.basicarc.model.bean;

/**
 * Brand remind detail (data of subInfoDetail.htm). No field is read yet.
 */
public class SuperFanBrandRemindBean {

    public SuperFanBrandRemindBean(String json) {
    }
}
