package com.velrono.android.module.ruyi.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * The v6/recognition answer: which handler deals with the input (item_tags, question_answer,
 * app_operate, common_question_answer, or another value that only shows the tip), the expanded
 * input for the streamed answer, and a tip text.
 */
public class RYRecognitionResponseBean {

    @SerializedName("handler")
    private String handler;

    @SerializedName("input_expand")
    private String inputExpand;

    @SerializedName("tip")
    private String tip;

    public String getHandler() {
        return handler;
    }

    public String getInputExpand() {
        return inputExpand;
    }

    public String getTip() {
        return tip;
    }
}
