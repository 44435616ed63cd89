package com.velrono.android.module.actionscene.bean;

import com.velrono.android.basicarc.model.bean.ImageBean;
import com.velrono.android.basicarc.model.bean.PromotionFrame;

import java.io.Serializable;
import java.util.List;

/**
 * Data of a native popup ad (sent with the broadcast "com.velrono.android.apps.interstitial_pop").
 */
public class InterstitialBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private ImageBean imageBean;
    private PromotionFrame.Action action;
    /** Start and end of the display window, in seconds since the epoch. */
    private long timeOfBegin;
    private long timeOfEnd;
    private List<String> callbacks;

    public void setId(String id) {
        this.id = id;
    }

    public void setImageBean(ImageBean imageBean) {
        this.imageBean = imageBean;
    }

    public void setAction(PromotionFrame.Action action) {
        this.action = action;
    }

    public void setTimeOfBegin(long timeOfBegin) {
        this.timeOfBegin = timeOfBegin;
    }

    public void setTimeOfEnd(long timeOfEnd) {
        this.timeOfEnd = timeOfEnd;
    }

    public void setCallbacks(List<String> callbacks) {
        this.callbacks = callbacks;
    }
}
