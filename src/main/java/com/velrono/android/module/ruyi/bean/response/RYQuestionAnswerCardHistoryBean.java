/*
 * Gson-mapped history record of an answer's product card: the tag response that titles the card
 * and the list of recommended entries, each of which wraps one product.
 */
package com.velrono.android.module.ruyi.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The product card of an answer as stored in the history.
 */
public class RYQuestionAnswerCardHistoryBean {

    @SerializedName("tags")
    private RYCardItemTagsResponseBean tags;

    @SerializedName("items")
    private List<RYItemsRecommendResponseBean.RYRecommendItemsBean> items;

    public RYCardItemTagsResponseBean getTags() {
        return tags;
    }

    public List<RYItemsRecommendResponseBean.RYRecommendItemsBean> getItems() {
        return items;
    }
}
