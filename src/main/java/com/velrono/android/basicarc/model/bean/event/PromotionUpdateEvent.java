package com.velrono.android.basicarc.model.bean.event;

import com.velrono.android.basicarc.model.bean.PromotionBean;

/**
 * Posted on EventBusManager when a delayed promotion of a position is ready to be shown.
 */
public class PromotionUpdateEvent {

    public String pos;
    public PromotionBean pb;
}
