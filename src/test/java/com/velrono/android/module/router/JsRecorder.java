package com.velrono.android.module.router;

import com.velrono.android.base.router.RouteCallback;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowLooper;

/** Records what a route handler answers the page, and runs the main looper until an answer came. */
public class JsRecorder implements RouteCallback {
    public final List<String> answers = new ArrayList<>();

    @Override
    public void onCallback(String js) {
        answers.add(js);
    }

    /** Idles the main looper until the first answer arrives (10 s at most), then once more; returns it. */
    public String await() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (answers.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        if (answers.isEmpty()) throw new AssertionError("the route did not answer");
        return answers.get(0);
    }
}
