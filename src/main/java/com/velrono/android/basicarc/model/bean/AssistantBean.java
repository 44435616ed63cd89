package com.velrono.android.basicarc.model.bean;

/**
 * Assistant info (data of gtci). No field is read yet.
 */
public class AssistantBean {

    public AssistantBean(String json) {
    }
}
