package com.velrono.android.module.appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they were created. Filled through
 * {@link #register(Application)}, which the application calls once in onCreate.
 */
public class AppStateManager {

    private static final AppStateManager INSTANCE = new AppStateManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** A copy of the live activities, oldest first. */
    public List<Activity> listActivities() {
        return new ArrayList<>(activities);
    }

    /** The most recently created live activity, or null when there is none. */
    public Activity getTopActiveActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
