package com.velrono.android.module.ruyi.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Error detail in the data of a failed chat API envelope (Gson).
 */
public class RYError {

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("error_message")
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
