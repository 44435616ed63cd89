package com.velrono.android.module.ruyi.bean.intend;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The divider between the loaded history and the live conversation.
 */
public class RYIntendTimeSeparatorBean implements MultiItemEntity {

    public static final int ITEM_TYPE = 7;

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
