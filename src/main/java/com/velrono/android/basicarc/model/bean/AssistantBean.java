package com.velrono.android.basicarc.model.bean;

/**
 * Assistant info (data of gtci); keeps the data text.
 */
public class AssistantBean {
    private final String json;

    public AssistantBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
