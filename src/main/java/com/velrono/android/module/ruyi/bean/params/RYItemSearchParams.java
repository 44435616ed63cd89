/*
 * Builds an item search request from filter values that are all passed as strings. Every non-empty
 * value goes into the map from createGetRequestBundle under its own key, and no credentials are
 * added; createPostRequestBundle supplies no Bundle.
 */
package com.velrono.android.module.ruyi.bean.params;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 根据条件搜索相关商品
 */

public class RYItemSearchParams extends AbstractCommonServerParams {
    /**
     * All filters are strings, so prices, page and sort are forwarded exactly as the caller
     * formatted them, with no parsing or range check.
     */
    private String mKeyword;
    private String mShopIds;
    private String mStartPrice;
    private String mEndPrice;
    private String mBrandNames;
    private String mPage;
    private String mSort;

    public RYItemSearchParams(Context context, String keyword, String shopIds, String startPrice, String endPrice, String brandNames, String page, String sort) {
        super(context);
        mKeyword = keyword;
        mShopIds = shopIds;
        mStartPrice = startPrice;
        mEndPrice = endPrice;
        mBrandNames = brandNames;
        mPage = page;
        mSort = sort;
        setApi("https://chatapi.shopping-assistant.example/v5/item/search");
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> getRequestBundle = new HashMap<String, String>();
        // Each filter is independent: a null or empty value drops only its own key. For example, a
        // call with just a keyword and page "2" sends keyword and page=2, and with every value
        // empty the map is empty.
        if (!TextUtils.isEmpty(mKeyword)) {
            getRequestBundle.put("keyword", mKeyword);
        }
        if (!TextUtils.isEmpty(mShopIds)) {
            getRequestBundle.put("shop_ids", mShopIds);
        }
        if (!TextUtils.isEmpty(mStartPrice)) {
            getRequestBundle.put("start_price", mStartPrice);
        }
        if (!TextUtils.isEmpty(mEndPrice)) {
            getRequestBundle.put("end_price", mEndPrice);
        }
        if (!TextUtils.isEmpty(mBrandNames)) {
            getRequestBundle.put("brand_names", mBrandNames);
        }
        if (!TextUtils.isEmpty(mPage)) {
            getRequestBundle.put("page", mPage);
        }
        if (!TextUtils.isEmpty(mSort)) {
            getRequestBundle.put("sort", mSort);
        }
        return getRequestBundle;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
