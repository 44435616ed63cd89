/*
 * Exercises the main screen's chat in two ways. MainScreen asks questions and waits on conditions,
 * while the singleton conversation manager's item list is inspected directly. Because the manager
 * outlives each test, close removes the listener, reports the main screen's end and resets the
 * global user. The rules group calls the manager without a screen and reaches its private fields
 * mCurrentProcessType and mLastUserInputTime by reflection, to check time markers, history paging
 * and stopping. Helpers run the main looper by hand and walk view trees to find texts, buttons and
 * icons.
 */
package com.velrono.android.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.lib.R;
import com.velrono.android.module.login.activity.WebLoginActivity;
import com.velrono.android.module.ruyi.RYConversationDataManager;
import com.velrono.android.module.ruyi.bean.intend.RYAskBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendAIBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendAIHistoryBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendTimeBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendTimeSeparatorBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendUserBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendUserHistoryBean;
import com.velrono.android.module.ruyi.bean.intend.RYLoadingProductsBean;
import com.velrono.android.module.ruyi.bean.params.RYItemTagsParams;
import com.velrono.android.module.ruyi.bean.response.RYCardProductsResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYInitV6ResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYInitV6ResponseWrapper;
import com.velrono.android.module.ruyi.bean.response.RYItemTagsResponseBean;
import com.velrono.android.module.ruyi.main.RYInitV6DataManager;
import com.velrono.android.testing.AppTestRunner;
import com.velrono.android.testing.MainScreen;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Products, app actions, cards and follow-up questions, history, votes and refresh of the main screen's chat. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PanoMainChatMoreTest {
    /**
     * The same instance in every test, so close must undo what a test adds to it.
     */
    private final RYConversationDataManager chat = RYConversationDataManager.getInstance();
    /**
     * Stays null in the rules tests, which never open a screen.
     */
    private MainScreen screen;
    /**
     * Null unless the test called recordAppended.
     */
    private RYConversationDataManager.DataChangedListener recorder;

    @After
    public void close() {
        if (screen != null) screen.close();
        chat.removeListener(recorder);
        // Called after every test, whether or not a screen was opened.
        chat.onMainDestroy();
        // The logout test sets a user; this puts back an empty one.
        VelronoApplication.userAuthdata = new UserOAuthData();
    }

    // ---- jobs ----

    @Test
    public void productTagsShowLoadingThenTheProductsFoldTheChat() throws Exception {
        screen = new MainScreen();
        // Records every appended item, including the loading item that is removed from the list
        // later.
        List<MultiItemEntity> appended = recordAppended();
        screen.ask("推荐几款跑步鞋");
        screen.waitFor(() -> screen.visible(R.id.product_panel));
        assertTrue(appended.stream().anyMatch(i -> i instanceof RYLoadingProductsBean));
        // The loading item was appended but is gone from the list once the products show.
        assertFalse(chat.getItems().stream().anyMatch(i -> i instanceof RYLoadingProductsBean));
        assertTrue(((RYIntendAIBean) lastOf(RYIntendAIBean.class)).getCompleteText().contains("跑步鞋"));
        // The products panel folds the chat list away.
        assertFalse(screen.visible(R.id.recyclerView));
        List<String> panel = texts(screen.activity.findViewById(R.id.product_list));
        // Eight non-empty texts in tree order. The first is a product title and the second a price
        // with exactly two decimals, such as 12.34.
        assertEquals(8, panel.size());
        assertEquals("跑步鞋 好物1", panel.get(0));
        assertTrue(panel.get(1).matches("\\d+\\.\\d\\d"));
        // open_chat swaps the panel back for the chat list.
        screen.activity.findViewById(R.id.open_chat).performClick();
        assertTrue(screen.visible(R.id.recyclerView) && !screen.visible(R.id.product_panel));
    }

    @Test
    public void productsShownAtOnceDoNotFoldTheChatAgainDuringTheNextAnswer() throws Exception {
        screen = new MainScreen();
        screen.ask("推荐几款跑步鞋");
        screen.waitFor(() -> screen.visible(R.id.product_panel));
        screen.activity.findViewById(R.id.open_chat).performClick();
        screen.ask("保温杯怎么选");
        // Gives the second answer 300 ms of real time; the panel must stay folded during it.
        idleFor(300);
        assertTrue(screen.visible(R.id.recyclerView) && !screen.visible(R.id.product_panel));
    }

    @Test
    public void appOperateOpensTheSchemeRouteAndTheIndex() throws Exception {
        screen = new MainScreen();
        screen.ask("打开 nike");
        // Waits for the app-operate answer to start its route.
        screen.waitFor(() -> shadowOf(screen.activity).peekNextStartedActivity() != null);
        assertTrue(screen.chatShows("好的，这就为你处理“打开 nike”"));
        // Converted to an intent URI so one string covers action, data and extras; it must name
        // search and the keyword.
        String started = shadowOf(screen.activity).getNextStartedActivity().toUri(Intent.URI_INTENT_SCHEME);
        assertTrue(started, started.contains("search") && started.contains("nike"));

        // An array so the anonymous callback can set it.
        boolean[] shownMain = {false};
        // Inserted straight into the manager with a callback, because showMain is reported through
        // the callback, not through a started activity.
        chat.insertUserInput(screen.activity, RYInitV6DataManager.getInstance().getConversationId(), "回到首页", null, null,
                new RYConversationDataManager.Callback() {
                    @Override public void tryToScrollToBottom() {}
                    @Override public void showMain() { shownMain[0] = true; }
                    @Override public void openLogin() {}
                });
        screen.waitFor(() -> shownMain[0]);
    }

    @Test
    public void appOperateLogoutClearsTheConversation() throws Exception {
        UserOAuthData user = new UserOAuthData();
        // A logged-in user, so the logout operation has something to clear.
        user.id = 7;
        user.verifyCode = "v7";
        VelronoApplication.userAuthdata = user;
        screen = new MainScreen();
        screen.ask("退出登录");
        // Right after asking, the list still holds the question; the clearing comes later.
        assertFalse(chat.getItems().isEmpty());
        screen.waitFor(() -> chat.getItems().isEmpty() && screen.chatTexts().isEmpty());
        // Logout leaves the global user with id 0.
        assertEquals(0, VelronoApplication.userAuthdata.id);
    }

    @Test
    public void answerGetsACardThenFollowUpQuestionsOneOfWhichIsAsked() throws Exception {
        screen = new MainScreen();
        screen.ask("跑步鞋怎么选");
        // The follow-up questions are the last to arrive.
        screen.waitFor(() -> lastOf(RYAskBean.class) != null);
        List<MultiItemEntity> items = chat.getItems();
        int card = items.indexOf(lastOf(RYCardProductsResponseBean.class));
        // The card sits after the answer and before the follow-ups.
        assertTrue(card > items.indexOf(lastOf(RYIntendAIBean.class)) && card < items.indexOf(lastOf(RYAskBean.class)));
        screen.waitFor(() -> screen.chatShows("跑步鞋 好物1") && screen.chatShows("跑步鞋多少钱合适？"));
        // Tapping a follow-up's text asks it, and the answer echoes it back.
        click(screen.activity.findViewById(R.id.recyclerView), "跑步鞋多少钱合适？");
        screen.waitFor(() -> screen.chatShows("你问的是“跑步鞋多少钱合适？”"));
    }

    @Test
    public void pullDownInsertsTheHistoryAtTheTopWithATimeMarker() throws Exception {
        screen = new MainScreen();
        // an earlier turn of this conversation, made elsewhere
        Context ctx = screen.activity;
        // Posts a turn for the same conversation id directly through the API, so the server's
        // history holds it while the chat list does not.
        VelronoApi.getInstance(ctx).chatJSONPost(new RYItemTagsParams(ctx, "推荐几款保温杯",
                RYInitV6DataManager.getInstance().getConversationId(), null, null), RYItemTagsResponseBean.class, 15000);
        pullDown();
        screen.waitFor(() -> chat.getItems().stream().anyMatch(i -> i instanceof RYIntendTimeSeparatorBean));
        List<MultiItemEntity> items = chat.getItems();
        // The loaded history goes on top in this order: time marker, earlier question, its answer,
        // then a separator above the current welcome answer.
        assertTrue(items.get(0) instanceof RYIntendTimeBean);
        assertEquals("推荐几款保温杯", ((RYIntendUserHistoryBean) items.get(1)).getInput());
        assertEquals("为你挑选了「保温杯」相关的商品", ((RYIntendAIHistoryBean) items.get(2)).getText());
        assertTrue(items.get(3) instanceof RYIntendTimeSeparatorBean);
        assertTrue(items.get(4) instanceof RYIntendAIBean);
        ((RecyclerView) screen.activity.findViewById(R.id.recyclerView)).scrollToPosition(0);
        screen.waitFor(() -> screen.chatShows("以上为历史消息"));
    }

    @Test
    public void historyOfAConversationThatNeedsLoginOpensLogin() throws Exception {
        screen = new MainScreen();
        // Pushes a conversation id of needlogin as if the init had answered, so that loading its
        // history asks for login.
        RYInitV6ResponseBean bean = new Gson().fromJson(
                "{\"conversation_id\":\"needlogin\",\"welcome\":{\"format_tag_str\":\"你好\"}}", RYInitV6ResponseBean.class);
        ((MutableLiveData<RYInitV6ResponseWrapper>) RYInitV6DataManager.getInstance().getInitData())
                .setValue(new RYInitV6ResponseWrapper(bean));
        pullDown();
        screen.waitFor(() -> shadowOf(screen.activity).peekNextStartedActivity() != null);
        assertEquals(WebLoginActivity.class.getName(),
                shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeDislikeShowTheirIconsAndAnswerAgainAsksAgain() throws Exception {
        screen = new MainScreen();
        screen.ask("保温杯怎么选");
        screen.waitFor(() -> lastShown(R.id.likeView) != null);
        lastShown(R.id.likeView).performClick();
        // Like sets the like icon, dislike switches both icons, and a second dislike clears both.
        assertIcons(R.drawable.ic_ry_like_click, R.drawable.ic_ry_dislike_not_click);
        lastShown(R.id.dislikeView).performClick();
        assertIcons(R.drawable.ic_ry_like_not_click, R.drawable.ic_ry_dislike_click);
        lastShown(R.id.dislikeView).performClick();
        assertIcons(R.drawable.ic_ry_like_not_click, R.drawable.ic_ry_dislike_not_click);
        // each change is sent as a vote of the answer's message, which the stand-in accepts
        screen.waitFor(() -> votes("requestSuccess") == 3);
        // None of the three votes may fail.
        assertEquals(0, votes("requestError"));
        lastShown(R.id.answerAgain).performClick();
        // Answer again sends the question again, so it appears twice among user items and the
        // newest answer echoes it.
        screen.waitFor(() -> users("保温杯怎么选") == 2
                && ((RYIntendAIBean) lastOf(RYIntendAIBean.class)).getCompleteText().startsWith("你问的是“保温杯怎么选”"));
    }

    @Test
    public void refreshStartsANewConversationWithItsWelcome() throws Exception {
        screen = new MainScreen();
        String before = RYInitV6DataManager.getInstance().getConversationId();
        screen.ask("帮助一下");
        screen.waitFor(() -> screen.chatShows("我记下了"));
        screen.activity.findViewById(R.id.refreshButton).performClick();
        // Refresh must bring a new conversation id, drop the old turns and show the welcome text.
        screen.waitFor(() -> !before.equals(RYInitV6DataManager.getInstance().getConversationId())
                && !screen.chatShows("帮助一下") && screen.chatShows("想买什么、想问什么都可以告诉我"));
    }

    // ---- rules ----

    @Test
    public void aTimeMarkerComesOnlyMoreThanTenMinutesAfterTheLast() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // With no screen, the callbacks are null. The first input gets a marker, and the second
        // follows at once without one.
        chat.insertUserInput(ctx, "c-time", "帮助一", null, null, null);
        chat.insertUserInput(ctx, "c-time", "帮助二", null, null, null);
        // The marker is set HISTORY_INTERVAL minus 1000 ms ago, still inside the interval, so no
        // marker comes before the third input.
        setLastMarkerAgo(RYConversationDataManager.HISTORY_INTERVAL - 1000);
        chat.insertUserInput(ctx, "c-time", "帮助三", null, null, null);
        // Now 1000 ms past the interval, so a marker comes before the fourth input.
        setLastMarkerAgo(RYConversationDataManager.HISTORY_INTERVAL + 1000);
        chat.insertUserInput(ctx, "c-time", "帮助四", null, null, null);
        List<String> shape = new ArrayList<>();
        for (MultiItemEntity i : chat.getItems()) {
            if (i instanceof RYIntendTimeBean) shape.add("time");
            if (i instanceof RYIntendUserBean) shape.add(((RYIntendUserBean) i).getInput());
        }
        assertEquals("[time, 帮助一, 帮助二, 帮助三, time, 帮助四]", shape.toString());
    }

    @Test
    public void historyPagesGoAboveTheNewerOnesInSentOrder() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A unique id per run, so turns stored by earlier runs do not count.
        String conversation = "c-paging-" + System.nanoTime();
        // Twelve turns numbered 01 to 12 with zero padding, so dropping the fixed four-character
        // prefix leaves the number.
        for (int i = 1; i <= 12; i++) {
            VelronoApi.getInstance(ctx).chatJSONPost(new RYItemTagsParams(ctx, String.format("推荐款式%02d", i), conversation, null, null),
                    RYItemTagsResponseBean.class, 15000);
        }
        // Three pages loaded in turn, each waiting for its finish callback before the next starts.
        for (int page = 1; page <= 3; page++) {
            boolean[] done = {false};
            chat.loadHistory(ctx, conversation, new RYConversationDataManager.LoadHistoryCallback() {
                @Override public void openLogin() {}
                @Override public void onLoadHistoryFinish() { done[0] = true; }
            });
            idleUntil(() -> done[0]);
        }
        List<String> inputs = new ArrayList<>();
        int separators = 0;
        for (MultiItemEntity i : chat.getItems()) {
            if (i instanceof RYIntendUserHistoryBean) inputs.add(((RYIntendUserHistoryBean) i).getInput().substring(4));
            if (i instanceof RYIntendTimeSeparatorBean) separators++;
        }
        // All twelve come out oldest first across the pages. There is a single separator, and it
        // ends the list because no current items follow it.
        assertEquals("[01, 02, 03, 04, 05, 06, 07, 08, 09, 10, 11, 12]", inputs.toString());
        assertEquals(1, separators);
        assertTrue(chat.getItems().get(chat.getItems().size() - 1) instanceof RYIntendTimeSeparatorBean);
    }

    @Test
    public void stopEndsEachKindOfRequestWithoutItsLateAnswer() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        boolean[] shownMain = {false};
        RYConversationDataManager.Callback callback = new RYConversationDataManager.Callback() {
            @Override public void tryToScrollToBottom() {}
            @Override public void showMain() { shownMain[0] = true; }
            @Override public void openLogin() {}
        };
        // Each input is paired with the process type it should enter; stop is issued once the
        // manager reports that type.
        String[][] cases = {
            {"帮助停止", String.valueOf(RYConversationDataManager.PROCESS_TYPE_INTEND)},
            {"打开首页", String.valueOf(RYConversationDataManager.PROCESS_TYPE_APP_OPERATE)},
            {"推荐跑步鞋", String.valueOf(RYConversationDataManager.PROCESS_TYPE_ITEM_TAGS)},
            {"保温杯怎么选", String.valueOf(RYConversationDataManager.PROCESS_TYPE_QUESTION_ANSWER)},
        };
        for (String[] c : cases) {
            chat.insertUserInput(ctx, "c-stop", c[0], null, null, callback);
            int type = Integer.parseInt(c[1]);
            // Runs one task at a time, so stop lands while that kind of request is in flight.
            idleUntil(() -> processType() == type);
            chat.stopConversation(callback);
            RYIntendAIBean ai = (RYIntendAIBean) lastOf(RYIntendAIBean.class);
            // Waits 1.5 s so a late answer would have arrived and overwritten the stopped text.
            idleFor(1500);
            assertEquals(c[0], "已停止回答", ai.getDisplayingText().getValue());
            assertFalse(chat.isWorking() || Boolean.TRUE.equals(chat.getThinking().getValue()));
        }
        // No app operation went through, and no loading or follow-up items remain.
        assertFalse(shownMain[0]);
        assertFalse(chat.getItems().stream().anyMatch(i -> i instanceof RYLoadingProductsBean || i instanceof RYAskBean));

        // a streamed answer stopped while typing keeps what it typed and offers only "answer again"
        chat.insertUserInput(ctx, "c-stop", "跑步鞋怎么选", null, null, callback);
        RYIntendAIBean ai = (RYIntendAIBean) lastOf(RYIntendAIBean.class);
        // Waits until more than three characters have been typed.
        idleUntil(() -> ai.getDisplayingText().getValue() != null && ai.getDisplayingText().getValue().length() > 3);
        chat.stopConversation(callback);
        String typed = ai.getDisplayingText().getValue();
        idleFor(1500);
        assertEquals(typed, ai.getDisplayingText().getValue());
        assertTrue(typed.startsWith("你问的是"));
        assertTrue(Boolean.TRUE.equals(ai.getShowAnswerAgainButton().getValue()) && !Boolean.TRUE.equals(ai.getShow3Buttons().getValue()));

        // products stopped while they wait for their list: the next question keeps working past their 2 s timeout
        List<MultiItemEntity> appended = recordAppended();
        chat.insertUserInput(ctx, "c-stop", "推荐跑步鞋", null, null, callback);
        idleUntil(() -> appended.stream().anyMatch(i -> i instanceof RYLoadingProductsBean));
        chat.stopConversation(callback);
        chat.insertUserInput(ctx, "c-stop", "保温杯怎么选", null, null, callback);
        // Advances the looper past the products' 2 s timeout. The later question must still be
        // working, and the stopped loading item must be gone.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertTrue(chat.isWorking());
        assertFalse(chat.getItems().stream().anyMatch(i -> i instanceof RYLoadingProductsBean));
    }

    // ---- helpers ----

    private int processType() {
        try {
            // Reads the manager's private process type, turning reflection failures into assertion
            // errors.
            return field("mCurrentProcessType").getInt(chat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Moves the last time marker back in time, as if it was shown that long ago. */
    private void setLastMarkerAgo(long millis) throws ReflectiveOperationException {
        // The marker time becomes now minus millis.
        field("mLastUserInputTime").setLong(chat, System.currentTimeMillis() - millis);
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field f = RYConversationDataManager.class.getDeclaredField(name);
        // Private fields need setAccessible before get and set.
        f.setAccessible(true);
        return f;
    }

    /** Runs the main looper one task at a time until the condition holds (10 s at most). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // A zero next task time is taken as an empty queue; the thread then sleeps 5 ms so
            // background work can post, instead of spinning.
            if (!ShadowLooper.getShadowMainLooper().getNextScheduledTaskTime().isZero()) {
                ShadowLooper.getShadowMainLooper().runOneTask();
            } else {
                Thread.sleep(5);
            }
        }
    }

    /** Idles the main looper, delayed tasks included, for about the given real time. */
    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs delayed tasks too, moving the looper clock past their delays.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Thread.sleep(10);
        }
    }

    private MultiItemEntity lastOf(Class<?> type) {
        List<MultiItemEntity> items = chat.getItems();
        // Scans from the end, so the newest match wins; null if there is none.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (type.isInstance(items.get(i))) return items.get(i);
        }
        return null;
    }

    private static long votes(String outcome) {
        // Counts log lines under the answer item's tag that start with requestLikeState followed
        // by the outcome.
        return ShadowLog.getLogsForTag(RYIntendAIBean.TAG).stream().filter(l -> l.msg.startsWith("requestLikeState " + outcome)).count();
    }

    private long users(String input) {
        return chat.getItems().stream().filter(i -> i instanceof RYIntendUserBean && input.equals(((RYIntendUserBean) i).getInput())).count();
    }

    private List<MultiItemEntity> recordAppended() {
        List<MultiItemEntity> appended = new ArrayList<>();
        // Only appends are recorded; the other events are ignored.
        recorder = new RYConversationDataManager.DataChangedListener() {
            @Override public void onItemRemoved(MultiItemEntity entity, int index) {}
            @Override public void onItemAppended(MultiItemEntity entity) { appended.add(entity); }
            @Override public void onItemsAppended(List<MultiItemEntity> items) { appended.addAll(items); }
            @Override public void onItemInsertedAtFirst(MultiItemEntity entity) {}
            @Override public void onItemsInsertedAtFirst(List<MultiItemEntity> items) {}
            @Override public void onAllItemsRemoved() {}
        };
        chat.addListener(recorder);
        return appended;
    }

    /** Pulls the chat list down past the loading threshold and lets go. */
    private void pullDown() {
        View pull = screen.activity.findViewById(R.id.pulldownview);
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // Goes down at y 10, moves a little to 60, then to 700 twice so the release happens at the
        // far point; events are 10 ms apart from t.
        float[] ys = {10, 60, 700, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // A metaState of 0; each event goes straight to the view.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], x, ys[i], 0));
        }
    }

    /** The last shown view with the id (the newest answer's button), or null. */
    private View lastShown(int id) {
        List<View> found = new ArrayList<>();
        find(screen.activity.findViewById(R.id.recyclerView), v -> v.getId() == id && v.isShown(), found);
        // Last in tree order, which the callers take to be the newest answer's view.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private void assertIcons(int like, int dislike) {
        // getCreatedFromResId tells which drawable resource each image was set from.
        assertEquals(like, shadowOf(((ImageView) lastShown(R.id.likeImage)).getDrawable()).getCreatedFromResId());
        assertEquals(dislike, shadowOf(((ImageView) lastShown(R.id.dislikeImage)).getDrawable()).getCreatedFromResId());
    }

    private static void click(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown(), found);
        // Clicks the first shown TextView whose text is exactly the given one, and throws
        // IndexOutOfBoundsException if there is none.
        found.get(0).performClick();
    }

    private static List<String> texts(View root) {
        List<View> found = new ArrayList<>();
        // Collects non-empty TextView texts depth-first in child order.
        find(root, v -> v instanceof TextView && ((TextView) v).getText().length() > 0, found);
        List<String> out = new ArrayList<>();
        for (View v : found) out.add(((TextView) v).getText().toString());
        return out;
    }

    private static void find(View v, java.util.function.Predicate<View> match, List<View> out) {
        // Pre-order: a view is tested before its children.
        if (match.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), match, out);
        }
    }
}
