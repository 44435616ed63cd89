package com.velrono.android.module.ruyi.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The v6/carditemtags answer: the card's heading text and the tags used to fetch its products.
 */
public class RYCardItemTagsResponseBean {

    @SerializedName("format_tag_string")
    private String formatTagString;

    @SerializedName("tag_list")
    private List<RYTag> tagList;

    public String getFormatTagString() {
        return formatTagString;
    }

    public List<RYTag> getTagList() {
        return tagList;
    }
}
