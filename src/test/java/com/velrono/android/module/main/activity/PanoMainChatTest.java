/*
 * Drives the main screen's chat assistant through a fresh MainScreen per test and checks what the
 * chat shows at each step. The steps covered are the welcome line and the guide scenes, the
 * thinking state, the typed answer, a handler's tip, the network-error tip, a second question sent
 * while an answer runs, and the keyboard's send key. One test shows the scene view replacing its
 * scenes while the earlier ones are still being typed. Another shows the user-centre button
 * opening the browser on the user-centre URL. Login state lives in the static
 * VelronoApplication.userAuthdata, so the test that sets it resets it in a finally block.
 */
package com.velrono.android.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.module.ruyi.bean.response.RYGuideScene;
import com.velrono.android.module.ruyi.intend.view.RYScenesView;
import com.velrono.android.module.webview.ui.activity.BrowserSimpleActivity;

import com.velrono.android.lib.R;
import com.velrono.android.testing.AppTestRunner;
import com.velrono.android.testing.MainScreen;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The chat assistant on the main screen, against the stand-in chat API. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PanoMainChatTest {
    private MainScreen screen;

    /**
     * Each test gets a new screen, so nothing typed or shown carries over from the test before.
     */
    @Before
    public void open() throws Exception {
        screen = new MainScreen();
    }

    /**
     * Closes the screen opened in open(), after every test, whether it passed or failed.
     */
    @After
    public void close() {
        screen.close();
    }

    @Test
    public void welcomeThenGuideScenesAndASceneAsksItsQuestion() throws Exception {
        assertTrue(screen.chatShows("想买什么、想问什么都可以告诉我"));
        // The question is read before the click because the expected reply quotes it: the chat
        // must show it inside "你问的是“…”".
        String question = screen.text(R.id.sceneContent3);
        screen.activity.findViewById(R.id.scene3).performClick();
        screen.waitFor(() -> screen.chatShows("你问的是“" + question + "”"));
    }

    @Test
    public void scenesShownWholeStopTheTypingOfTheScenesBefore() throws Exception {
        // The scene view is inflated without a parent from the chat item layout, so it can be
        // driven alone, apart from the chat list.
        RYScenesView scenes = LayoutInflater.from(screen.activity).inflate(R.layout.item_ry_intend_ai, null).findViewById(R.id.scenesView);
        scenes.setSpeed(50);
        // The two old scenes are shown with false and typed at speed 50. Idling 120 ms leaves that
        // typing unfinished when the new scenes arrive.
        scenes.showGuides(Arrays.asList(new Gson().fromJson("[{scene:'旧的场景',question:'旧的问题'},{scene:'旧二',question:'旧问二'}]", RYGuideScene[].class)), false);
        ShadowLooper.idleMainLooper(120, TimeUnit.MILLISECONDS);
        // The single new scene is shown whole (true). Idling 10 s lets any timer still pending
        // from the old typing run. The assertions then prove that the old typing did not overwrite
        // scene 1 and did not bring back scene 2.
        scenes.showGuides(Arrays.asList(new Gson().fromJson("[{scene:'新场景',question:'新问题'}]", RYGuideScene[].class)), true);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("新场景", ((TextView) scenes.findViewById(R.id.sceneTitle1)).getText().toString());
        assertEquals("新问题", ((TextView) scenes.findViewById(R.id.sceneContent1)).getText().toString());
        assertFalse(scenes.findViewById(R.id.scene2).isShown());
    }

    @Test
    public void askThenThinkingThenTheStreamedAnswerIsTyped() throws Exception {
        screen.ask("跑步鞋怎么选");
        // While the answer is pending, the stop button must be shown.
        screen.waitFor(() -> screen.visible(R.id.stopButton));
        // The answer counts as done once its text is typed and the like view appears. Only then
        // must the stop button be gone again.
        screen.waitFor(() -> screen.chatShows("说到跑步鞋，先看用途和预算") && screen.visible(R.id.likeView));
        assertTrue(!screen.visible(R.id.stopButton));
    }

    @Test
    public void unknownHandlerTypesItsTip() throws Exception {
        screen.ask("帮助一下");
        screen.waitFor(() -> screen.chatShows("你说的“帮助一下”我记下了"));
    }

    @Test
    public void networkErrorShowsTheTipAndAnswerAgain() throws Exception {
        screen.ask("断网了怎么办");
        screen.waitFor(() -> screen.chatShows("很抱歉，网络出现了问题，请再试一次") && screen.chatShows("重新回答"));
    }

    @Test
    public void textSentWhileAnAnswerRunsStaysInTheBox() throws Exception {
        screen.ask("跑步鞋怎么选");
        screen.waitFor(() -> screen.visible(R.id.stopButton));
        // The second question is refused while the first answer runs. A toast says so, and the
        // text stays in the input box so it is not lost.
        screen.ask("保温杯怎么选");
        assertEquals("如意正在回答，请稍候", ShadowToast.getTextOfLatestToast());
        assertEquals("保温杯怎么选", screen.text(R.id.input_text));
    }

    @Test
    public void theKeyboardsSendKeySends() throws Exception {
        EditText input = screen.activity.findViewById(R.id.input_text);
        input.setText("跑步鞋怎么选");
        // The IME send action alone must send the text, with no button click. After sending, the
        // box is emptied.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        screen.waitFor(() -> screen.chatShows("说到跑步鞋，先看用途和预算"));
        assertEquals("", screen.text(R.id.input_text));
    }

    @Test
    public void myPageOpensTheUserCentreForALoggedInUser() throws Exception {
        // userid 7 makes the user count as logged in. The finally block restores an empty
        // UserOAuthData, because this static state is shared by the tests that follow.
        VelronoApplication.userAuthdata = new UserOAuthData("{\"userid\":7,\"verifyCode\":\"v\"}");
        try {
            screen.activity.findViewById(R.id.userCenterButton).performClick();
            Intent page = shadowOf(screen.activity).getNextStartedActivity();
            assertEquals(BrowserSimpleActivity.class.getName(), page.getComponent().getClassName());
            // The browser gets the user-centre address unchanged, in its "url" extra.
            assertEquals(VelronoConfig.API_USER_CENTER, page.getStringExtra("url"));
        } finally {
            VelronoApplication.userAuthdata = new UserOAuthData();
        }
    }
}
