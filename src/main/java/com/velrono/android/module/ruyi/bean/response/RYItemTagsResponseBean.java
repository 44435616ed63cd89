package com.velrono.android.module.ruyi.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The v6/itemtags answer: the product tags found in the input, the text to type (it contains the
 * tag values), and a tip for when no tag was found.
 */
public class RYItemTagsResponseBean {

    @SerializedName("tag_list")
    private List<RYTag> tagList;

    @SerializedName("tip")
    private String tip;

    @SerializedName("format_tag_string")
    private String formatTagString;

    public List<RYTag> getTagList() {
        return tagList;
    }

    public String getTip() {
        return tip;
    }

    public String getFormatTagString() {
        return formatTagString;
    }
}
