/*
 * Base activity that forwards each lifecycle event to the registered IActivityLifeCycle callbacks
 * in registration order, each time after the framework's own handling has run. Window attach and
 * detach update a flag, which isActivityAttachedToWindow reports, before the attach listeners are
 * told. Activity results go first to VelronoApplication.activityManager and then to the callbacks.
 * Each dispatch walks a snapshot of its list, so a callback or listener may register or unregister
 * while it is being called.
 */
package com.velrono.android.basicarc.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.base.interfaces.ActivityAttachEventEmitter;
import com.velrono.android.basicarc.interfaces.IActivityLifeCycle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Base of the app's activities. It delivers its lifecycle events to registered callbacks, tells
 * attach listeners when its window is attached, and hands activity results to
 * VelronoApplication.activityManager.
 */
public class BaseSherlockActivity extends AppCompatActivity implements ActivityAttachEventEmitter, IBindActivityLifecycle {

    /** Identifies this page; created with the activity, so it is never null. */
    public final PageProperty pageProperty = new PageProperty();

    /**
     * Dispatch follows insertion order; registering the same callback twice makes it get every
     * event twice.
     */
    private final List<IActivityLifeCycle> lifeCycleCallbacks = new ArrayList<>();
    private final List<ActivityAttachListener> attachListeners = new ArrayList<>();
    /**
     * Written only by the two window callbacks, so it stays false until the first
     * onAttachedToWindow.
     */
    private boolean attachedToWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (IActivityLifeCycle callback : copyCallbacks()) {
            // Only callbacks registered before this loop runs get onCreate, for example ones a
            // subclass registers before it calls super.onCreate.
            callback.onCreate(savedInstanceState, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (IActivityLifeCycle callback : copyCallbacks()) {
            callback.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (IActivityLifeCycle callback : copyCallbacks()) {
            callback.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Callbacks run after super.onDestroy, so the framework has already finished destroying
        // the activity when they are called.
        super.onDestroy();
        for (IActivityLifeCycle callback : copyCallbacks()) {
            callback.onDestroy(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (IActivityLifeCycle callback : copyCallbacks()) {
            callback.onNewIntent(intent, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The application-wide manager gets the result before any per-activity callback.
        VelronoApplication.activityManager.onActivityResult(requestCode, resultCode, data);
        for (IActivityLifeCycle callback : copyCallbacks()) {
            callback.onActivityResult(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for (IActivityLifeCycle callback : copyCallbacks()) {
            callback.onWindowFocusChanged(hasFocus, this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set before notifying, so a listener that queries isActivityAttachedToWindow sees the new
        // state.
        attachedToWindow = true;
        for (ActivityAttachListener listener : new ArrayList<>(attachListeners)) {
            listener.onAttachedToWindow(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        for (ActivityAttachListener listener : new ArrayList<>(attachListeners)) {
            listener.onDetachedFromWindow(this);
        }
    }

    @Override
    public void addActivityAttachListener(ActivityAttachListener listener) {
        // There is no duplicate check; a listener added twice is notified twice.
        attachListeners.add(listener);
    }

    @Override
    public boolean isActivityAttachedToWindow() {
        return attachedToWindow;
    }

    @Override
    public void registerActivityLifecycleCallbacks(IActivityLifeCycle callback) {
        lifeCycleCallbacks.add(callback);
        // init runs at once with this activity, before any later lifecycle event reaches the
        // callback.
        callback.init(this);
    }

    @Override
    public void unregisterActivityLifecycleCallbacks(IActivityLifeCycle callback) {
        // Removes one occurrence only. A dispatch already under way still calls the callback,
        // because it walks a copy.
        lifeCycleCallbacks.remove(callback);
    }

    /** Callbacks may unregister themselves while they are called, so each dispatch walks a copy. */
    private List<IActivityLifeCycle> copyCallbacks() {
        return new ArrayList<>(lifeCycleCallbacks);
    }

    /**
     * Properties of one page.
     */
    public static class PageProperty {

        /**
         * Drawn once per PageProperty, and so once per activity instance; a recreated activity
         * gets a new value.
         */
        private final String uuid = UUID.randomUUID().toString();

        public String getUuid() {
            return uuid;
        }
    }
}
