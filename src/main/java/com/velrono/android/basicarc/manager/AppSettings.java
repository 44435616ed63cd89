/*
 * Keeps the app-wide guest-mode flag in a private SharedPreferences file and opens the web login
 * page, through one lazily created instance. Each preference call reads the file through
 * VelronoApplication.instance, so that must be set first.
 */
package com.velrono.android.basicarc.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.module.login.activity.WebLoginActivity;
import com.velrono.android.module.webview.ui.activity.BaseBrowserActivity;

/**
 * App-wide settings kept in SharedPreferences.
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_GUEST_MODE = "guest_mode";

    private static AppSettings sInstance;

    /**
     * Synchronized so that two threads asking at the same time still share one instance.
     */
    public static synchronized AppSettings getInstance() {
        if (sInstance == null) {
            sInstance = new AppSettings();
        }
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        return VelronoApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Guest mode: the user browses the app without having agreed to the privacy policy or logged in.
     */
    public boolean isGuestMode() {
        // The app is not in guest mode until setGuestMode has been called.
        return getPreferences().getBoolean(KEY_GUEST_MODE, false);
    }

    public void setGuestMode(boolean guestMode) {
        // apply writes to disk in the background, but a later isGuestMode already sees the new
        // value.
        getPreferences().edit().putBoolean(KEY_GUEST_MODE, guestMode).apply();
    }

    /**
     * Opens the login page.
     */
    public void openLogin(Context context) {
        Intent intent = new Intent(context, WebLoginActivity.class);
        intent.putExtra(BaseBrowserActivity.EXTRA_START_CLASS, context.getClass().getName());
        // A context that is not an activity, such as the application, needs a new task to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
