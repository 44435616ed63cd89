package com.velrono.android.application;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service. Its actions are broadcast within the app's own package.
 */
public class BackgroundService extends Service {

    /** Broadcast when a login has completed and the login state must be pulled again. */
    public static final String ACTION_PULL_LOGIN = "com.velrono.android.action.PULL_LOGIN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
