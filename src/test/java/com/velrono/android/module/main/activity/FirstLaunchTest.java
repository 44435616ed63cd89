/*
 * Launches the app through AppLauncher before each test and keeps the main screen plus the intent
 * it started for a result. answerAgreement builds the agreement screen from that intent, taps one
 * of its controls and feeds the result back to the main screen, as the system would; settle then
 * lets the follow-up work run. Agreeing leads to the welcome scenes and an access-log request.
 * Disagreeing leaves guest mode with its pages, and a tap on a page shows a dialog with two links,
 * a quit button and an agree button.
 */
package com.velrono.android.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.velrono.android.basicarc.manager.AppSettings;
import com.velrono.android.basicarc.network.io.VelronoPerference;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.lib.R;
import com.velrono.android.module.privacyagreement.activity.PrivacyAgreementActivity;
import com.velrono.android.module.privacyagreement.activity.PrivacyAgreementDetailActivity;
import com.velrono.android.module.privacyagreement.activity.RegisterAgreementActivity;
import com.velrono.android.testing.AppLauncher;
import com.velrono.android.testing.AppTestRunner;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The first launch: privacy agreement, guest mode and its dialog, as the launcher starts them. */
@RunWith(AppTestRunner.class)
public class FirstLaunchTest {
    /**
     * Set fresh for each test by launch.
     */
    private PanoMainActivity main;
    /**
     * The agreement intent, or null if the launch started nothing for a result.
     */
    private Intent asked;

    @Before
    public void launch() throws Exception {
        main = (PanoMainActivity) AppLauncher.launch().get();
        // Consumes the first start for a result, so later tests read only what comes after it.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        asked = next == null ? null : next.intent;
    }

    /** Answers the agreement screen with a tap on the given control, as the system hands the result back. */
    private void answerAgreement(int control) throws Exception {
        // Robolectric records started intents without launching them, so the agreement screen is
        // built here from the recorded intent.
        Activity agreement = Robolectric.buildActivity(PrivacyAgreementActivity.class, asked).setup().get();
        agreement.findViewById(control).performClick();
        // Passes the agreement's result code and data to the main screen's onActivityResult.
        shadowOf(main).receiveResult(asked, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        AppLauncher.settle(100);
    }

    private void waitForWelcome() throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        // A null container means the welcome is not inflated yet; the loop also waits until it is
        // shown.
        while (main.findViewById(R.id.scenesContainer) == null || !main.findViewById(R.id.scenesContainer).isShown()) {
            assertTrue("no welcome", System.currentTimeMillis() < deadline);
            AppLauncher.settle(50);
        }
    }

    private Dialog tapGuestPage() {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Tapping the first guest page is enough to bring up the dialog.
        pager.getChildAt(0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void launcherStartsTheMainScreenWhichAsksForTheAgreement() {
        // The launched activity must be the one PanoMainActivity keeps as its instance.
        assertSame(main, PanoMainActivity.getInstance());
        assertNotNull(asked);
        assertEquals(PrivacyAgreementActivity.class.getName(), asked.getComponent().getClassName());
    }

    /** The access log is read from the request lines the app's HTTP client logs (Apache's "org.apache.http.headers"). */
    @Test
    public void agreeShowsTheChatAndReportsTheAccessLog() throws Exception {
        Logger headers = Logger.getLogger("org.apache.http.headers");
        // Copy-on-write, because records can be published from the HTTP thread while the test
        // thread streams the list.
        List<String> sent = new CopyOnWriteArrayList<>();
        Handler requests = new Handler() {
            @Override
            public void publish(LogRecord record) {
                sent.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // FINE lets fine-level records through to the handler instead of dropping them at the
        // logger.
        headers.setLevel(Level.FINE);
        headers.addHandler(requests);
        try {
            answerAgreement(R.id.tv_agree);
            waitForWelcome();
            // Agreeing stores the flag as "1".
            assertEquals("1", VelronoPerference.getString(main, PanoMainActivity.KEY_PRIVACY_AGREED, ""));
            // The device id is expected in the access log's msg parameter.
            String device = Utils.getUUID(main);
            long deadline = System.currentTimeMillis() + 10_000;
            // Needs a GET of the log page whose type parameter is exactly 11002. The value must
            // end at & or at the space before the protocol, so type=110020 does not match.
            while (sent.stream().noneMatch(line -> line.startsWith(">> GET /app/s/log.htm?")
                    && line.matches(".*[?&]type=11002[& ].*") && line.contains("msg=" + device))) {
                // On timeout, the message lists every captured line.
                assertTrue(sent.toString(), System.currentTimeMillis() < deadline);
                AppLauncher.settle(50);
            }
        } finally {
            // Removed in finally so later tests neither collect nor log these lines.
            // setLevel(null) makes the logger inherit its parent's level again.
            headers.removeHandler(requests);
            headers.setLevel(null);
        }
    }

    @Test
    public void disagreeShowsTheGuestPagesAndATapShowsTheDialog() throws Exception {
        answerAgreement(R.id.tv_disagree);
        // Disagreeing turns guest mode on and shows the pager instead of the chat.
        assertTrue(AppSettings.getInstance().isGuestMode());
        assertTrue(main.findViewById(R.id.viewpager).isShown());
        assertFalse(main.findViewById(R.id.chat_panel).isShown());
        Dialog dialog = tapGuestPage();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void dialogLinksOpenBothPagesQuitClosesAndAgreeShowsTheChat() throws Exception {
        answerAgreement(R.id.tv_disagree);
        Dialog dialog = tapGuestPage();
        TextView tip = dialog.findViewById(R.id.tip);
        // The tip text must hold exactly two clickable links.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first link opens the privacy detail and the second opens the register agreement;
        // each start is consumed as it is checked.
        links[0].onClick(tip);
        assertEquals(PrivacyAgreementDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(tip);
        assertEquals(RegisterAgreementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Quit only dismisses the dialog.
        dialog.findViewById(R.id.quit).performClick();
        assertFalse(dialog.isShowing());

        // A new tap brings the dialog back; its agree button leaves guest mode, stores the flag,
        // and the welcome follows.
        tapGuestPage().findViewById(R.id.agree).performClick();
        AppLauncher.settle(100);
        assertFalse(AppSettings.getInstance().isGuestMode());
        assertEquals("1", VelronoPerference.getString(main, PanoMainActivity.KEY_PRIVACY_AGREED, ""));
        waitForWelcome();
    }

    @Test
    public void backInGuestModeShowsTheToastOnceAndFinishesOnTheSecond() throws Exception {
        answerAgreement(R.id.tv_disagree);
        // No clock is set, so the second press comes right after the first and finishes the
        // screen.
        main.onBackPressed();
        assertEquals("再按一次退出如意", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
