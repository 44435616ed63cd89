/*
 * Appends "start", "success", "error" or "end" to events as the adapter callbacks arrive and keeps
 * the latest result or error. await polls the main looper until requestEnd has set ended.
 */
package com.velrono.android.testing;

import com.velrono.android.basicarc.controller.AbstractController;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowLooper;

/** Records what a task hands its adapter, and runs the main looper until the task has ended. */
public class Recorder<T> implements AbstractController.IAdapter<T> {
    public final List<String> events = new ArrayList<>();
    public T result;
    public int errorCode;
    public String error;
    /**
     * Volatile so that the await loop sees a requestEnd made on another thread.
     */
    private volatile boolean ended;

    @Override
    public void requestStart() {
        events.add("start");
    }

    @Override
    public void requestSuccess(T result) {
        events.add("success");
        this.result = result;
    }

    @Override
    public void requestError(int errorCode, String error) {
        events.add("error");
        this.errorCode = errorCode;
        this.error = error;
    }

    @Override
    public void requestEnd() {
        events.add("end");
        ended = true;
    }

    /** Idles the main looper until requestEnd arrives (10 s at most). */
    public Recorder<T> await() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!ended && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle runs any tasks posted together with the end, before the check.
        ShadowLooper.idleMainLooper();
        // On timeout the error lists events, to show how far the task got.
        if (!ended) throw new AssertionError("the task did not end: " + events);
        return this;
    }
}
