package com.velrono.android.module.ruyi.bean.intend;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The empty spacer row kept at the bottom of the chat list. One shared instance, found by
 * identity.
 */
public class RYSpacingBean implements MultiItemEntity {

    public static final int ITEM_TYPE = 9;

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
