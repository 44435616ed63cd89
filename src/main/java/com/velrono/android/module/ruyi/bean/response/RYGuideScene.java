package com.velrono.android.module.ruyi.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * One "guess what you want to ask" entry: a short scene title and the question it sends.
 */
public class RYGuideScene {

    @SerializedName("scene")
    private String scene;

    @SerializedName("question")
    private String question;

    public String getScene() {
        return scene;
    }

    public String getQuestion() {
        return question;
    }
}
