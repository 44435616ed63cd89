package com.velrono.android.module.ruyi.bean.intend;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The follow-up questions shown under an answer. RYConversationDataManager.removeAskBean finds it
 * by item type 6, so no other item may use that type.
 */
public class RYAskBean implements MultiItemEntity {

    public static final int ITEM_TYPE = 6;

    private final List<String> mQuestions;

    public RYAskBean(List<String> questions) {
        mQuestions = questions;
    }

    public List<String> getQuestions() {
        return mQuestions;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
