/*
 * Builds one answer's product card by chaining two blocking chat POSTs on one VelronoApi instance
 * inside getContent. The tag request's bean supplies the tag list of the recommend request, and
 * both beans plus the input are bundled into a RYCardProductsResponseBean. An empty reply from
 * either request short-circuits to null, and an HttpException from either propagates out of
 * getContent. So the products request is sent only after the tag request returned a heading.
 */
package com.velrono.android.module.ruyi.request;

import android.content.Context;
import android.text.TextUtils;

import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.module.ruyi.bean.params.RYCardItemTagsParams;
import com.velrono.android.module.ruyi.bean.params.RYItemRecommendsParams;
import com.velrono.android.module.ruyi.bean.response.RYCardItemTagsResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYCardProductsResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYItemsRecommendResponseBean;

/**
 * Builds the product card of an answer: first v6/carditemtags for the card heading and tags, then
 * v6/itemsrecommend0922 with those tags and the answer's message id for the products. The result
 * is null (no card) when there is no heading or no product.
 */
public class RYCardRecommendItemsTask extends RYAdapterTask<RYCardProductsResponseBean> {

    private final String mInput;
    private final String mConversationId;
    private final String mMessageId;
    private final String mOri;
    private final String mOriParams;

    public RYCardRecommendItemsTask(Context context, String input, String conversationId, String messageId,
                                    String ori, String oriParams, IAdapterHelper<RYCardProductsResponseBean> adapter) {
        super(context, adapter);
        mInput = input;
        mConversationId = conversationId;
        mMessageId = messageId;
        mOri = ori;
        mOriParams = oriParams;
    }

    @Override
    protected Object getContent() throws HttpException {
        VelronoApi api = VelronoApi.getInstance(ctx);
        // The tag request is keyed by conversation and ori only; mInput and mMessageId are first
        // used by the second call.
        RYCardItemTagsParams tagsParams = new RYCardItemTagsParams(ctx, mConversationId, mOri, mOriParams);
        RYCardItemTagsResponseBean tagsBean = api.chatJSONPost(tagsParams, RYCardItemTagsResponseBean.class, TIMEOUT_MILLIS);
        // The formatted tag string is the test for a heading: a bean with tags but an empty string
        // still yields no card, and the products request is skipped.
        if (tagsBean == null || TextUtils.isEmpty(tagsBean.getFormatTagString())) {
            return null;
        }

        // Unlike RYItemRecommendsManager, which passes null here, this call sends the answer's
        // message id with the tags.
        RYItemRecommendsParams recommendsParams = new RYItemRecommendsParams(ctx, tagsBean.getTagList(), mInput,
                mConversationId, mMessageId, mOri, mOriParams);
        RYItemsRecommendResponseBean recommendBean = api.chatJSONPost(recommendsParams, RYItemsRecommendResponseBean.class, TIMEOUT_MILLIS);
        // A null item list and an empty one are treated alike, so the caller never gets a card
        // without products.
        if (recommendBean == null || recommendBean.getItems() == null || recommendBean.getItems().isEmpty()) {
            return null;
        }

        // The card holds the input and both beans, so the heading, the tags and the products of
        // one answer travel together.
        RYCardProductsResponseBean cardBean = new RYCardProductsResponseBean();
        cardBean.setInput(mInput);
        cardBean.setTagsResponseBean(tagsBean);
        cardBean.setRecommendResponseBean(recommendBean);
        return cardBean;
    }
}
