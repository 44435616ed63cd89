package com.velrono.android.module.abtest.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.module.abtest.model.bean.AbTestBean;

/**
 * Keeps the user's A/B test groups and, per content API, the ab value its content was last fetched with.
 */
public class AbTestManager {

    private static final String PREFS_NAME = "abtest";
    private static final String KEY_ABTEST = "abtest";
    private static final String KEY_API_PREFIX = "api_";

    private static volatile AbTestManager sInstance;

    public static AbTestManager getsInstance() {
        if (sInstance == null) {
            synchronized (AbTestManager.class) {
                if (sInstance == null) {
                    sInstance = new AbTestManager();
                }
            }
        }
        return sInstance;
    }

    private AbTestManager() {
    }

    private SharedPreferences preferences() {
        return VelronoApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the groups that came with a registration. */
    public void onNewAbtest(AbTestBean bean) {
        preferences().edit().putString(KEY_ABTEST, bean.getAbtest().toString()).apply();
    }

    /**
     * Records the ab value that was sent with the content request of an API.
     *
     * @param ab may be null, which clears the record
     */
    public void updateABTest(String api, String ab) {
        preferences().edit().putString(KEY_API_PREFIX + api, ab).apply();
    }
}
