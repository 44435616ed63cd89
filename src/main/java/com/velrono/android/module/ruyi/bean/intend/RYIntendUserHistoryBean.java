/*
 * A chat row of type 3 for a past user message; its input stays null until setInput is called.
 */
package com.velrono.android.module.ruyi.bean.intend;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A user message restored from the conversation history.
 */
public class RYIntendUserHistoryBean implements MultiItemEntity {

    /**
     * Differs from RYIntendUserBean's 2, so restored and live user messages can be told apart by
     * item type.
     */
    public static final int ITEM_TYPE = 3;

    private String mInput;

    public String getInput() {
        return mInput;
    }

    public void setInput(String input) {
        mInput = input;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
