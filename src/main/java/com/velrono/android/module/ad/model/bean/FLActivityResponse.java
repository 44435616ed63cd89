package com.velrono.android.module.ad.model.bean;

import java.util.List;
import java.util.Map;

/**
 * Activities of a position, parsed with Gson from the envelope's data.
 */
public class FLActivityResponse {
    private List<Map<String, String>> activities;

    public List<Map<String, String>> getActivities() {
        return activities;
    }
}
