/*
 * Holds a product remind's type and its list of strings; each getter returns its field as stored,
 * possibly null.
 */
package com.velrono.android.basicarc.model.bean;

import java.util.List;

/**
 * Product remind detail, built by SuperfanRemindStreamParser.
 */
public class SuperFanProductRemindDetailBean {
    private String type;
    private List<String> list;

    public String getType() {
        return type;
    }

    public List<String> getList() {
        return list;
    }
}
