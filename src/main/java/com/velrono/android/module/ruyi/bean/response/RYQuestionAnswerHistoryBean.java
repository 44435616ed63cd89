package com.velrono.android.module.ruyi.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * A streamed answer as stored in the history.
 */
public class RYQuestionAnswerHistoryBean {

    @SerializedName("answer")
    private String answer;

    public String getAnswer() {
        return answer;
    }
}
