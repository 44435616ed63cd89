package com.velrono.android.module.ruyi.bean.intend;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A time marker row; the time is in epoch milliseconds.
 */
public class RYIntendTimeBean implements MultiItemEntity {

    public static final int ITEM_TYPE = 5;

    private long mTime;

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
