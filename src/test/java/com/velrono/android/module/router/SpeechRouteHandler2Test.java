/*
 * Tests the audio input routes: start opens a recognition session and end answers what was heard
 * since start. Answers reach the page through RouteCalls, and each JSON answer carries a code. The
 * HEARD system property sets what is heard, and the @After method clears it. Segments split at |
 * are joined with nothing between them, as in "open|the door" giving "openthe door". The open
 * helper expects the answers in order, and the bos and eos values are read from the handler's
 * private fields by reflection.
 */
package com.velrono.android.module.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;
import com.velrono.android.basicarc.ui.activity.base.BaseSherlockActivity;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.ifanli.IfanliUtils;
import com.velrono.android.module.router.handler.SpeechRouteHandler2;
import com.velrono.android.testing.AppTestRunner;
import java.lang.reflect.Field;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Audio input between /app/input/audio/start and /app/input/audio/end. */
@RunWith(AppTestRunner.class)
public class SpeechRouteHandler2Test {
    /**
     * The tests set this system property before start to control what end returns; it is cleared
     * after each test.
     */
    private static final String HEARD = "iflytek.stub.heard";
    private static final String START = "flvippro://m.shop.example/app/input/audio/start?cb=cb&cd=s";
    private static final String END = "rychat://m.shop.example/app/input/audio/end?cb=cb&cd=e";

    private final RouteCalls page = new RouteCalls();
    private BaseSherlockActivity activity;

    @Before
    public void openPage() {
        // The microphone permission is granted before the activity is built, so start can record
        // unless a test denies it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(BaseSherlockActivity.class).setup().get();
    }

    @After
    public void silence() {
        System.clearProperty(HEARD);
    }

    /**
     * Opens url, idles the main looper, and requires exactly answer + 1 answers so far. It then
     * returns answer number answer, after checking that it carries cd. Calls must therefore come
     * in order: 0, 1, 2 and so on.
     */
    private JSONObject open(String url, int answer, String cd) throws Exception {
        IfanliUtils.openVelronoScheme(activity, url, page, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(answer + 1, page.js.size());
        return page.data(answer, cd);
    }

    @Test
    public void endGivesTheContentHeardSinceStart() throws Exception {
        System.setProperty(HEARD, "open|the door");
        assertEquals(1, open(START, 0, "s").getInt("code"));
        JSONObject end = open(END, 1, "e");
        assertEquals(1, end.getInt("code"));
        assertEquals("openthe door", end.getString("content"));
    }

    @Test
    public void startAndEndOutOfTurnOrWithoutMicrophone() throws Exception {
        // end before any start answers 6, and start without the microphone permission answers 2
        // without asking for it. A second start while one is running answers 5.
        assertEquals(6, open(END, 0, "e").getInt("code"));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(2, open(START, 1, "s").getInt("code"));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(1, open(START, 2, "s").getInt("code"));
        assertEquals(5, open(START, 3, "s").getInt("code"));
    }

    @Test
    public void aRecognizerErrorWhileStoppingGivesCode3() throws Exception {
        // HEARD is unset here, and stopping then ends in code 3. The answer carries an
        // sdkErrorCode of 10118 and a non-empty message.
        open(START, 0, "s");
        JSONObject end = open(END, 1, "e");
        assertEquals(3, end.getInt("code"));
        assertEquals(10118, end.getInt("sdkErrorCode"));
        assertFalse(end.getString("sdkErrorMsg").isEmpty());
    }

    @Test
    public void roundsAppendAndEachRoundJoinsItsOwnSegmentsBySn() throws Exception {
        System.setProperty(HEARD, "hello |world");
        // With eos 1000, idling 1000 ms ends the first round. A new round then hears "again", and
        // end joins both rounds: "hello world" then "again".
        open(START + "&eos=1000", 0, "s");
        // said during the first round's closing silence: the next round hears it
        System.setProperty(HEARD, "again");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        JSONObject end = open(END, 1, "e");
        assertEquals("hello worldagain", end.getString("content"));
    }

    @Test
    public void theChatSchemeActionReachesTheSameHandler() throws Exception {
        System.setProperty(HEARD, "hi");
        // The rychat start has no callback, so the first recorded answer (index 0) belongs to the
        // end route.
        Utils.openVelronoScheme(activity, "rychat://m.shop.example/app/input/audio/start");
        assertEquals(1, open(END, 0, "e").getInt("code"));
        assertEquals("hi", page.data(0, "e").getString("content"));
    }

    @Test
    public void bosAndEosAreClampedAndDefaultTo10000() throws Exception {
        // These cases pin bos between 1000 and 10000 and eos between 0 and 10000: 500 gives 1000,
        // 20000 gives 10000, and -5 gives 0. A missing or unreadable value gives 10000.
        assertEquals("1000 10000", startedWith("bos=500&eos=20000"));
        assertEquals("10000 0", startedWith("bos=20000&eos=-5"));
        assertEquals("10000 10000", startedWith("bos=x"));
    }

    /** The bos and eos a fresh handler hands the speech helper for start?query. */
    private String startedWith(String query) throws Exception {
        SpeechRouteHandler2 handler = new SpeechRouteHandler2();
        // The handler is called directly with a fresh IfanliRouteParam, so no router or earlier
        // session is involved.
        handler.handle(activity, Uri.parse(START + "&" + query), new IfanliRouteParam(null, -1), page);
        // The private fields mInputHelper, mBos and mEos are read by name, so renaming any of them
        // breaks this test.
        Object helper = field(handler, "mInputHelper");
        return field(helper, "mBos") + " " + field(helper, "mEos");
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
