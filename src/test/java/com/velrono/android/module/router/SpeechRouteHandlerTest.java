/*
 * Tests the speech route. Each test sets the microphone permission, opens the route on a fresh
 * activity with the shared page, runs the main looper and reads the answer for cd "q7". The
 * answer's code gives the outcome: 1 for text heard, 3 for a recognizer error after the silence
 * limit, 4 for the wrong caller type, 5 for a second request during dictation and 2 for a refused
 * microphone.
 */
package com.velrono.android.module.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import com.velrono.android.basicarc.ui.activity.base.BaseSherlockActivity;
import com.velrono.android.basicarc.util.ifanli.IfanliUtils;
import com.velrono.android.testing.AppTestRunner;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Speech input for a page: route /app/speech, answered through cb with cd. */
@RunWith(AppTestRunner.class)
public class SpeechRouteHandlerTest {
    /**
     * System property that gives the text heard; left unset, as in the silence test, the route
     * ends with the recognizer error.
     */
    private static final String HEARD = "iflytek.stub.heard";
    private static final String SPEECH = "flvippro://m.shop.example/app/speech?cb=cb&cd=q7";

    private final RouteCalls page = new RouteCalls();

    /**
     * System properties are JVM-wide, so HEARD is cleared after every test to keep one test's
     * value out of the next.
     */
    @After
    public void silence() {
        System.clearProperty(HEARD);
    }

    /**
     * The permission is set on the application before the activity is built, so the route sees the
     * chosen state when it checks.
     */
    private static BaseSherlockActivity activity(boolean audioGranted) {
        if (audioGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        }
        return Robolectric.buildActivity(BaseSherlockActivity.class).setup().get();
    }

    private static void runMainLooper() {
        // Runs the main looper's queued tasks, advancing its clock as needed, so answers posted
        // there are delivered before the asserts.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    @Test
    public void theTextHeardComesBackThroughCbWithCd() throws Exception {
        // The test expects the content without its "|" marks: "turn on |the |light" must arrive as
        // "turn on the light".
        System.setProperty(HEARD, "turn on |the |light");
        IfanliUtils.openVelronoScheme(activity(true), SPEECH, page, null, null);
        runMainLooper();
        assertEquals(1, page.js.size());
        JSONObject data = page.data(0, "q7");
        assertEquals(1, data.getInt("code"));
        assertEquals("turn on the light", data.getString("content"));
    }

    @Test
    public void silenceEndsAfterBosWithTheRecognizerError() throws Exception {
        // bos 500 is raised to 1000 ms
        IfanliUtils.openVelronoScheme(activity(true), SPEECH + "&bos=500", page, null, null);
        // At 999 ms the clock is just under the 1000 ms limit, so nothing may be answered yet; the
        // next 1 ms crosses the limit and the answer must then be there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(page.js.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        JSONObject data = page.data(0, "q7");
        assertEquals(3, data.getInt("code"));
        assertEquals(10118, data.getInt("sdkErrorCode"));
        assertFalse(data.getString("sdkErrorMsg").isEmpty());
    }

    @Test
    public void aSecondRequestWhileDictatingGetsCode5() throws Exception {
        System.setProperty(HEARD, "hello");
        BaseSherlockActivity activity = activity(true);
        IfanliUtils.openVelronoScheme(activity, SPEECH, page, null, null);
        // The second open is refused at once while the first is still dictating, so code 5 is
        // entry 0; the first request's "hello" arrives as entry 1 only after runMainLooper.
        IfanliUtils.openVelronoScheme(activity, SPEECH, page, null, null);
        assertEquals(5, page.data(0, "q7").getInt("code"));
        runMainLooper();
        assertEquals(2, page.js.size());
        assertEquals("hello", page.data(1, "q7").getString("content"));
    }

    @Test
    public void aCallerThatIsNoSherlockActivityGetsCode4() throws Exception {
        AppCompatActivity other = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IfanliUtils.openVelronoScheme(other, SPEECH, page, null, null);
        assertEquals(1, page.js.size());
        assertEquals(4, page.data(0, "q7").getInt("code"));
    }

    @Test
    public void deniedMicrophoneGivesCode2AndTellsWhetherForGood() throws Exception {
        // With rationale true the system would ask again, so permanentDenied is 0; with false the
        // refusal is for good, so it is 1.
        assertEquals(0, refused(true).getInt("permanentDenied"));
        assertEquals(1, refused(false).getInt("permanentDenied"));
    }

    /** The answer after the user refuses the microphone; rationale: the system would ask again. */
    private JSONObject refused(boolean rationale) throws Exception {
        BaseSherlockActivity activity = activity(false);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, rationale);
        IfanliUtils.openVelronoScheme(activity, SPEECH, page, null, null);
        answerPermissionRequest(activity);
        // Both calls in one test share page, so the answer for this call is the last entry.
        JSONObject data = page.data(page.js.size() - 1, "q7");
        assertEquals(2, data.getInt("code"));
        return data;
    }

    /** The user refuses the system's permission dialog. */
    private static void answerPermissionRequest(BaseSherlockActivity activity) {
        // Answers the route's own request with its request code and denies RECORD_AUDIO, as a user
        // refusing the dialog would.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
    }
}
