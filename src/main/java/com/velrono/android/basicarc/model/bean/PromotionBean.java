package com.velrono.android.basicarc.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One promotion of a position (element of PromotionStruct's list; Gson).
 * Promotion types: 1 = layer, 2 = link, 5 = delayed notification.
 */
public class PromotionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pos;
    @SerializedName("promotion_type")
    private int promotionType;
    /** 1 when the screen waits for this promotion before it goes on. */
    private int block;
    /** 1 when the promotion must be fetched again before it is shown. */
    @SerializedName("need_refresh")
    private int needRefresh;

    public String getPos() {
        return pos;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public int getBlock() {
        return block;
    }

    /** True when the promotion has a type to show. */
    public boolean isAvailable2() {
        return promotionType > 0;
    }

    public boolean isNeedToRefresh2() {
        return needRefresh == 1;
    }

    private List<PromotionFrame> frames;

    /** The first frame that may be shown now, or null. */
    public PromotionFrame getFirstAvailableFrame() {
        if (frames == null) {
            return null;
        }
        for (PromotionFrame frame : frames) {
            if (frame != null && frame.isAvailableNow()) {
                return frame;
            }
        }
        return null;
    }
}
