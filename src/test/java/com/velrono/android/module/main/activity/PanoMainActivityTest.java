package com.velrono.android.module.main.activity;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import com.velrono.android.application.VelronoApplication;
import com.velrono.android.testing.AppLauncher;
import com.velrono.android.testing.AppTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class PanoMainActivityTest {

    @Test
    public void launcherStartsTheMainScreen() throws Exception {
        Activity a = AppLauncher.launch().get();
        assertSame(PanoMainActivity.class, a.getClass());
        assertSame(a, PanoMainActivity.getInstance());
        assertSame(VelronoApplication.instance, a.getApplication());
    }
}
