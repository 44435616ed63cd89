package com.velrono.android.base.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/** Starts activities for a result and hands the result to a listener instead of the calling activity. */
public class ActivityManager {

    private static final int FIRST_REQUEST_CODE = 0x7000;

    private final SparseArray<OnActivityResultListener> listeners = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public interface OnActivityResultListener {
        void onActivityResult(int resultCode, Intent data);
    }

    public void startActivityForResult(Activity activity, Intent intent, Bundle options, OnActivityResultListener listener) {
        int requestCode = nextRequestCode++;
        if (listener != null) {
            listeners.put(requestCode, listener);
        }
        activity.startActivityForResult(intent, requestCode, options);
    }

    /** Called by the activities with each result; returns true when the result was for a listener. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        OnActivityResultListener listener = listeners.get(requestCode);
        if (listener == null) {
            return false;
        }
        listeners.remove(requestCode);
        listener.onActivityResult(resultCode, data);
        return true;
    }
}
