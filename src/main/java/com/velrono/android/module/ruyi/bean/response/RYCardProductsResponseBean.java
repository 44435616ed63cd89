/*
 * A chat list row of type 10 that joins the results of two requests into one card. The tags answer
 * and the recommend answer are set on their own, so either one is null until its setter is called.
 */
package com.velrono.android.module.ruyi.bean.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The product card shown after an answer: the card heading (from v6/carditemtags) and the products
 * (from v6/itemsrecommend0922).
 */
public class RYCardProductsResponseBean implements MultiItemEntity {

    /**
     * Although this bean sits with the response beans, it is a list row, and 10 must not clash
     * with row types 2 to 9.
     */
    public static final int ITEM_TYPE = 10;

    private String mInput;
    /**
     * Holds the heading text and the tags that the product fetch uses.
     */
    private RYCardItemTagsResponseBean mTagsResponseBean;
    private RYItemsRecommendResponseBean mRecommendResponseBean;

    public void setInput(String input) {
        mInput = input;
    }

    public RYCardItemTagsResponseBean getTagsResponseBean() {
        return mTagsResponseBean;
    }

    public void setTagsResponseBean(RYCardItemTagsResponseBean tagsResponseBean) {
        mTagsResponseBean = tagsResponseBean;
    }

    public RYItemsRecommendResponseBean getRecommendResponseBean() {
        return mRecommendResponseBean;
    }

    public void setRecommendResponseBean(RYItemsRecommendResponseBean recommendResponseBean) {
        mRecommendResponseBean = recommendResponseBean;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
