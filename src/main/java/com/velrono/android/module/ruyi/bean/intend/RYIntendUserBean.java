/*
 * A chat list row of type 2 that holds the user's typed text, which is fixed at construction.
 */
package com.velrono.android.module.ruyi.bean.intend;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The user's own message in the chat list.
 */
public class RYIntendUserBean implements MultiItemEntity {

    /**
     * Must differ from the other row types in these beans (3 to 10), because the adapter tells
     * rows apart by type.
     */
    public static final int ITEM_TYPE = 2;

    private final String mInput;

    public RYIntendUserBean(String input) {
        mInput = input;
    }

    public String getInput() {
        return mInput;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
