package com.velrono.android.basicarc.model.bean;

/**
 * A superfan product, built by LimitedDetailProcessor.
 */
public class SuperfanProductBean {
    private String pid;

    public String getPid() {
        return pid;
    }
}
