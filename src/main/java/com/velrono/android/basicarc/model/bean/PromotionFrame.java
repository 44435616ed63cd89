package com.velrono.android.basicarc.model.bean;

import com.google.gson.annotations.SerializedName;
import com.velrono.android.basicarc.util.VelronoUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One frame of a promotion (Gson): the images of a layer or the link to open, with the time
 * window in which it may be shown.
 */
public class PromotionFrame implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private Action action;
    private List<ImageBean> images;
    @SerializedName("time_info")
    private TimeInfo timeInfo;
    /** URLs the client calls when the frame is shown or clicked. */
    private List<String> callbacks;

    public int getId() {
        return id;
    }

    public Action getAction() {
        return action;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public List<String> getCallbacks() {
        return callbacks;
    }

    /** True when now lies in the frame's time window (a missing window or bound means no limit). */
    public boolean isAvailableNow() {
        if (timeInfo == null) {
            return true;
        }
        long now = VelronoUtils.getCurrentTimeSeconds();
        return (timeInfo.startTime <= 0 || now >= timeInfo.startTime)
                && (timeInfo.endTime <= 0 || now <= timeInfo.endTime);
    }

    /** What a click on the frame does. */
    public static class Action implements Serializable {
        private static final long serialVersionUID = 1L;

        private String link;

        public String getLink() {
            return link;
        }
    }

    /** Time window of a frame, in seconds since the epoch. */
    public static class TimeInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("start_time")
        private long startTime;
        @SerializedName("end_time")
        private long endTime;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
