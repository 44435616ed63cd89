package com.velrono.android.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Registered in surefire's configuration: starts the stand-in backend once, before any test. */
public class StubBackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StubBackend.ensureStarted();
    }
}
