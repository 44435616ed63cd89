/*
 * Keeps small app records in one private SharedPreferences file, reached through a single instance
 * built on first use. The record shown here is the list of shown promotion frame IDs, stored as
 * one comma-joined string.
 */
package com.velrono.android.basicarc.model.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local storage of the app's small records.
 */
public class VelronoLocalEngine {

    private static final String PREFS_NAME = "velrono_local";
    private static final String KEY_PROMOTION_IDS = "promotion_shown_ids";

    private static VelronoLocalEngine sInstance;

    private final SharedPreferences preferences;

    private VelronoLocalEngine(Context context) {
        // Uses the application context, so the instance does not hold on to the caller's activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized VelronoLocalEngine getInstance(Context context) {
        // The first caller's context builds the instance; later contexts are ignored.
        if (sInstance == null) {
            sInstance = new VelronoLocalEngine(context);
        }
        return sInstance;
    }

    /**
     * Records that the promotion frame was shown. Only the maxNum most recent IDs are kept; an ID
     * shown again moves to the end.
     */
    public synchronized void savePromotionDataWithMaxLimits(int id, int maxNum) {
        String saved = preferences.getString(KEY_PROMOTION_IDS, "");
        List<String> ids = new ArrayList<>();
        // Splitting an empty string would give one empty item, so an empty save starts from an
        // empty list instead.
        if (!TextUtils.isEmpty(saved)) {
            ids.addAll(Arrays.asList(saved.split(",")));
        }
        String value = String.valueOf(id);
        // Removing an existing copy keeps each ID once; saved 3,5,7 plus id 5 becomes 3,7,5.
        ids.remove(value);
        ids.add(value);
        // Drops the oldest IDs from the front: with maxNum 2, 3,7,5 becomes 7,5, and maxNum 0
        // stores an empty string.
        while (ids.size() > maxNum) {
            ids.remove(0);
        }
        // apply writes in the background; the method is synchronized so that two saves cannot lose
        // each other's IDs.
        preferences.edit().putString(KEY_PROMOTION_IDS, TextUtils.join(",", ids)).apply();
    }
}
