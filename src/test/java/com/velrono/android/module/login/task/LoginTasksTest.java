/*
 * Runs each login task with a Recorder as its callback and waits on it. The test then checks the
 * callback order the task reported, start then success or error then end, along with the recorded
 * result or error. The tasks go through the app's API client and HTTP engines, so each test covers
 * request building and response parsing together. The config is reset after each test because one
 * test switches HTTPS on through the static configResource.
 */
package com.velrono.android.module.login.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.model.bean.ConfigResource;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.module.login.model.bean.SessionIdResponse;
import com.velrono.android.testing.AppTestRunner;
import com.velrono.android.testing.Recorder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The login tasks against the stand-in backend, through VelronoApi and the real HTTP engines. */
@RunWith(AppTestRunner.class)
public class LoginTasksTest {

    @After
    public void resetConfig() {
        // configResource is static, so without this reset the https switch of one test would carry
        // into the next.
        VelronoApplication.configResource = new ConfigResource();
    }

    @Test
    public void sessionIdTaskGetsASession() throws Exception {
        Recorder<SessionIdResponse> first = new Recorder<>();
        // execute2 starts the task, and await holds the test until the Recorder has the outcome.
        new SessionIdTask(RuntimeEnvironment.getApplication(), first).execute2();
        first.await();
        assertArrayEquals(new String[] {"start", "success", "end"}, first.events.toArray());
        // Any non-empty session id passes; its value is not fixed.
        assertTrue(first.result.getSessionId().length() > 0);
    }

    @Test
    public void quickLoginReturnsTheUser() throws Exception {
        Recorder<UserOAuthData> a = new Recorder<>();
        new QuickLoginTask(RuntimeEnvironment.getApplication(), "alice", "ticket-1", "wx", "k", a).execute2();
        a.await();
        assertArrayEquals(new String[] {"start", "success", "end"}, a.events.toArray());
        // A logged-in user comes back with a positive id and a non-empty verify code.
        assertTrue(a.result.id > 0);
        assertFalse(a.result.verifyCode.isEmpty());
    }

    @Test
    public void quickLoginWithoutUserIdIsRefused() throws Exception {
        Recorder<UserOAuthData> r = new Recorder<>();
        // With no user id, the server refuses with code 40002. The refusal goes to the error
        // callback, and end still follows.
        new QuickLoginTask(RuntimeEnvironment.getApplication(), "", "ticket", "wx", "k", r).execute2();
        r.await();
        assertArrayEquals(new String[] {"start", "error", "end"}, r.events.toArray());
        assertEquals(40002, r.errorCode);
    }

    @Test
    public void loginByDynamicKeyOverHttpsWhenTheConfigAsks() throws Exception {
        // Parses a config whose switchs.https is 1, so the task takes the HTTPS route.
        VelronoApplication.configResource = new Gson().fromJson("{\"switchs\":{\"https\":1}}", ConfigResource.class);
        Recorder<UserOAuthData> r = new Recorder<>();
        new LoginByDynamicKeyTask(RuntimeEnvironment.getApplication(), "bob", "secret", "key", "ref", "sid", r).execute2();
        r.await();
        assertArrayEquals(new String[] {"start", "success", "end"}, r.events.toArray());
        assertTrue(r.result.id > 0);
    }

    @Test
    public void loginByDynamicKeyRefusalReachesTheAdapterWithItsMessage() throws Exception {
        Recorder<UserOAuthData> r = new Recorder<>();
        new LoginByDynamicKeyTask(RuntimeEnvironment.getApplication(), "", "secret", "key", "ref", "sid", r).execute2();
        r.await();
        assertArrayEquals(new String[] {"start", "error", "end"}, r.events.toArray());
        // The refusal's message text reaches the Recorder unchanged as its error.
        assertEquals("username is empty", r.error);
    }
}
