package com.velrono.android.module.ad.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

/**
 * Ads of one position, parsed with Gson from the envelope's data.
 */
public class AdStruct {

    private String pos;
    private List<Ad> ads;

    public String getPos() {
        return pos;
    }

    public List<Ad> getAds() {
        return ads;
    }

    /** Drops empty entries and ads whose end time has passed. */
    public void removeInvalidAds() {
        if (ads == null) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        Iterator<Ad> iterator = ads.iterator();
        while (iterator.hasNext()) {
            Ad ad = iterator.next();
            if (ad == null || (ad.endTime > 0 && ad.endTime < now)) {
                iterator.remove();
            }
        }
    }

    /** One ad. */
    public static class Ad {

        /** End of the display period, in seconds; 0 means open-ended. */
        @SerializedName("end_time")
        private long endTime;

        public long getEndTime() {
            return endTime;
        }
    }
}
