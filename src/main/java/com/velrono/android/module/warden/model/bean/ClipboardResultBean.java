package com.velrono.android.module.warden.model.bean;

/**
 * Result of the clipboard check; keeps the decoded data text.
 */
public class ClipboardResultBean {

    private final String json;

    public ClipboardResultBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
