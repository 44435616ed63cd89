package com.velrono.android.module.main.activity;

import static org.junit.Assert.assertTrue;

import com.velrono.android.lib.R;
import com.velrono.android.testing.AppTestRunner;
import com.velrono.android.testing.MainScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The chat assistant on the main screen, against the stand-in chat API. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PanoMainChatTest {
    private MainScreen screen;

    @Before
    public void open() throws Exception {
        screen = new MainScreen();
    }

    @After
    public void close() {
        screen.close();
    }

    @Test
    public void welcomeThenGuideScenesAndASceneAsksItsQuestion() throws Exception {
        assertTrue(screen.chatShows("想买什么、想问什么都可以告诉我"));
        String question = screen.text(R.id.sceneContent3);
        screen.activity.findViewById(R.id.scene3).performClick();
        screen.waitFor(() -> screen.chatShows("你问的是“" + question + "”"));
    }

    @Test
    public void askThenThinkingThenTheStreamedAnswerIsTyped() throws Exception {
        screen.ask("跑步鞋怎么选");
        screen.waitFor(() -> screen.visible(R.id.stopButton));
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
}
