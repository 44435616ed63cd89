package com.velrono.android.basicarc.model.bean;

/**
 * Answer of a superfan clock or subscription (data of clockSet.htm / sub.htm). No field is read yet.
 */
public class SuperfanClockBean {

    public SuperfanClockBean(String json) {
    }
}
