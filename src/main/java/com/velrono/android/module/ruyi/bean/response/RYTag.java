package com.velrono.android.module.ruyi.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * A product tag. Its value is looked up in the answer text and coloured there; the whole tag list
 * is also sent back as JSON with the product recommend request.
 */
public class RYTag {

    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
