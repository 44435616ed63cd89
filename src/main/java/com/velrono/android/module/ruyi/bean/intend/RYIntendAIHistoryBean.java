package com.velrono.android.module.ruyi.bean.intend;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrono.android.module.ruyi.bean.response.RYTag;

import java.util.List;

/**
 * An assistant answer restored from the conversation history: static text, no typing, no buttons.
 * It does not extend RYIntendAIBean, so the live-answer code never touches it.
 */
public class RYIntendAIHistoryBean implements MultiItemEntity {

    public static final int ITEM_TYPE = 4;

    private String mInput;
    private String mText;
    private List<RYTag> mTagList;

    public void setInput(String input) {
        mInput = input;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public List<RYTag> getTagList() {
        return mTagList;
    }

    public void setTagList(List<RYTag> tagList) {
        mTagList = tagList;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
