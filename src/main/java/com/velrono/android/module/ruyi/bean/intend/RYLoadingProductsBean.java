package com.velrono.android.module.ruyi.bean.intend;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The "loading products" row. One shared instance is found by identity, so equals is not
 * overridden.
 */
public class RYLoadingProductsBean implements MultiItemEntity {

    public static final int ITEM_TYPE = 8;

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
