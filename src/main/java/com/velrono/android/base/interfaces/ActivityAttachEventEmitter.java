package com.velrono.android.base.interfaces;

import android.app.Activity;

/**
 * An activity that tells listeners when its window is attached or detached.
 */
public interface ActivityAttachEventEmitter {

    void addActivityAttachListener(ActivityAttachListener listener);

    boolean isActivityAttachedToWindow();

    interface ActivityAttachListener {

        void onAttachedToWindow(Activity activity);

        void onDetachedFromWindow(Activity activity);
    }
}
