package com.velrono.android.basicarc.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lifecycle events of an activity, delivered to a callback registered with it.
 */
public interface IActivityLifeCycle {

    /** Called once when the callback is registered. */
    void init(Activity activity);

    void onCreate(Bundle savedInstanceState, Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity);

    void onWindowFocusChanged(boolean hasFocus, Activity activity);

    void onNewIntent(Intent intent, Activity activity);
}
