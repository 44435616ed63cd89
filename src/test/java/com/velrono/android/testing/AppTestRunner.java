package com.velrono.android.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that loads org.apache.http.* from httpclient 4.5.14 on the test class path
 * instead of android-all's old subset. All app tests use it, so there is one sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("org.apache.http.")
            // packagesToNotAcquire is not part of equals(); this class entry is, so sandboxes don't mix
            .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
            .build();
    }
}
