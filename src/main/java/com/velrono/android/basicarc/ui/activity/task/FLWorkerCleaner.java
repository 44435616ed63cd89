package com.velrono.android.basicarc.ui.activity.task;

/**
 * A unit of background work whose request may be cleaned up when it is cancelled.
 */
public interface FLWorkerCleaner {
}
