/*
 * Drives the login screen under Robolectric. Each test opens activities through the open helpers,
 * which record their controllers in opened so that closeAll can pause, stop and destroy them
 * afterwards. Login completion is simulated by sending a new intent with login_success through the
 * recorded controller, so a screen must be opened through open before loginSucceeds can reach it.
 * Broadcasts are looked up by action in the application's shadow. The promotion tests first fill
 * the cached login promotion through a launched main screen, then poll the main looper with await
 * until the asynchronous answer lands.
 */
package com.velrono.android.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import com.velrono.android.application.BackgroundService;
import com.velrono.android.basicarc.constants.Const;
import com.velrono.android.basicarc.manager.AppSettings;
import com.velrono.android.basicarc.model.bean.PromotionStruct;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.network.io.VelronoPerference;
import com.velrono.android.basicarc.network.requestParam.PromotionParam;
import com.velrono.android.lib.R;
import com.velrono.android.module.main.activity.PanoMainActivity;
import com.velrono.android.module.router.IfanliRouteHelper;
import com.velrono.android.testing.AppLauncher;
import com.velrono.android.testing.AppTestRunner;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen: its page, its result, the login promotion (stand-in promotion path) and back presses.
 * VelronoUtils is instrumented so that its System.currentTimeMillis() follows Robolectric's SystemClock.
 */
@RunWith(AppTestRunner.class)
@Config(instrumentedPackages = "com.velrono.android.basicarc.util")
public class WebLoginActivityTest {
    /**
     * The application context used for preferences, intents and the broadcast log read by sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Maps each opened activity to its controller. Insertion order is kept, so closeAll tears
     * activities down in the order they were opened, and loginSucceeds can look up the controller
     * of a given activity.
     */
    private final Map<Activity, ActivityController<?>> opened = new LinkedHashMap<>();

    /** The stand-in answers by the device id's last hex digit: 0 none, 1 layer, 2 link. */
    private void promotionsFor(String devid) throws Exception {
        // The id is saved before the request so that the answer follows it. With "device-0" the
        // last digit is 0, so no promotion comes back.
        VelronoPerference.saveString(app, "velrono_uuid", devid);
        // The returned value is discarded; only the request itself matters here.
        VelronoApi.getInstance(app).getPromotion(new PromotionParam(app));
    }

    /**
     * Runs before every test, so each test starts with a device that gets no promotion unless it
     * changes the id.
     */
    @Before
    public void noPromotion() throws Exception {
        promotionsFor("device-0");
    }

    @After
    public void closeAll() {
        // Covers every activity a test opened, including the main screen that blockedLogin
        // records.
        for (ActivityController<?> c : opened.values()) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned screen is fully shown.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Keyed by activity, so opening the same intent twice gives two distinct screens and two
        // entries.
        opened.put(c.get(), c);
        return c.get();
    }

    private WebLoginActivity open(Intent intent) {
        return open(WebLoginActivity.class, intent);
    }

    private void loginSucceeds(WebLoginActivity a) {
        // Delivers completion through onNewIntent, as a singleTop screen would get it. If a was
        // not opened through open, get returns null and this throws a NullPointerException.
        opened.get(a).newIntent(new Intent(app, WebLoginActivity.class).putExtra("login_success", true));
    }

    private Intent sent(String action) {
        // Returns the first broadcast with the action among all those the application sent during
        // the test, or null.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return i;
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // This is the real clock, because only the util package is instrumented, so the wait lasts
        // up to 10 real seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Runs tasks that background work posted to the main thread, so their callbacks can
            // change the condition before it is checked again.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Checks once more, so a condition that became true right at the deadline still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    private Bundle args(WebLoginActivity a) {
        // The login page is the fragment tagged single_pane, and its arguments carry the page
        // options checked below.
        return a.getSupportFragmentManager().findFragmentByTag("single_pane").getArguments();
    }

    @Test
    public void openLoginShowsTheLoginPageWithTheArgumentsOfTheMode() throws Exception {
        // A plain activity acts as the caller, so its class name can be checked as start_class.
        Activity caller = open(Activity.class, new Intent());
        AppSettings.getInstance().openLogin(caller);
        // openLogin only records the start on the caller's shadow; the intent is then opened by
        // hand.
        Intent start = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebLoginActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(caller.getClass().getName(), start.getStringExtra("start_class"));
        // singleTop: the login completion intent reaches the open screen's onNewIntent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().getActivityInfo(start.getComponent(), 0).launchMode);
        // Before guest mode is switched on, the page gets nonav 1 and a transparent status bar.
        Bundle member = args(open(start));
        assertEquals("https://app.example/vip/login?from=native", member.getString("url"));
        assertEquals(1, member.getInt("nonav"));
        assertTrue(member.getBoolean("need_transparent_status_bar"));

        AppSettings.getInstance().setGuestMode(true);
        // The same start intent opened after guest mode is switched on gets the other arguments.
        // This shows the mode is read when the screen is created, not when openLogin builds the
        // intent.
        Bundle guest = args(open(start));
        assertEquals(0, guest.getInt("nonav"));
        assertFalse(guest.getBoolean("need_transparent_status_bar"));
    }

    @Test
    public void loginSuccessHandsTheResultToTheCallerAndTheOtherLoginScreen() {
        // This route URI has no handle-after-login flag, so the login returns it instead of
        // opening it.
        Uri uri = Uri.parse("flvippro://m.shop.example/app/show/mini?path=home");
        Bundle extras = new Bundle();
        extras.putString("from", "cart");
        // A second login screen is already open; it must finish with the same result.
        WebLoginActivity other = open(new Intent(app, WebLoginActivity.class));
        // type and the extras bundle travel into the result intent, where the bundle's from key
        // appears as a plain extra.
        WebLoginActivity login = open(IfanliRouteHelper.createLoginIntent(app, uri)
                .putExtra("type", "bind").putExtra("extras", extras));

        loginSucceeds(login);

        ShadowActivity shadow = shadowOf(login);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("bind", shadow.getResultIntent().getStringExtra("type"));
        assertEquals(uri, shadow.getResultIntent().getData());
        assertEquals("cart", shadow.getResultIntent().getStringExtra("from"));
        assertTrue(other.isFinishing());
        // Intent does not override equals, so this checks that the other screen was handed the
        // very same result object.
        assertEquals(shadow.getResultIntent(), shadowOf(other).getResultIntent());
        Intent pull = sent(BackgroundService.ACTION_PULL_LOGIN);
        // The pull-login broadcast is restricted to this app's package.
        assertEquals(app.getPackageName(), pull.getPackage());
    }

    @Test
    public void handleAfterLoginOpensTheUriInsteadOfReturningIt() {
        // With handle_ifanli_after_login=1 in the URI, the screen starts the URI itself after
        // success.
        Uri uri = Uri.parse("flvippro://m.shop.example/app/coupon?id=7&handle_ifanli_after_login=1");
        WebLoginActivity login = open(IfanliRouteHelper.createLoginIntent(app, uri));

        loginSucceeds(login);

        // The started activity carries the URI as its data, while the result intent carries none.
        assertEquals(uri, shadowOf(login).getNextStartedActivity().getData());
        assertNull(shadowOf(login).getResultIntent().getData());
        assertTrue(login.isFinishing());
    }

    /** The app starts (agreed before) and caches device-1's blocking login promotion; the refresh after login answers for refreshDevid. */
    private WebLoginActivity blockedLogin(String refreshDevid) throws Exception {
        // An id ending in 1 gets the layer promotion, which is a blocking one.
        VelronoPerference.saveString(app, "velrono_uuid", "device-1");
        // Marks the agreement as accepted, so the launched main screen does not ask for it first.
        VelronoPerference.saveString(app, PanoMainActivity.KEY_PRIVACY_AGREED, "1");
        // The main screen is recorded so that closeAll destroys it too.
        ActivityController<? extends Activity> main = AppLauncher.launch();
        opened.put(main.get(), main);
        // Only once the login promotion is in the global cache does success hold the screen open,
        // so the login screen is opened after this.
        await(() -> PromotionStruct.getPromotionFromGlobalCache("login") != null);
        WebLoginActivity login = open(new Intent(app, WebLoginActivity.class));
        // Changing the id after caching makes the refresh after login answer for the new id: 1
        // gives a layer, 2 a link, 0 nothing.
        VelronoPerference.saveString(app, "velrono_uuid", refreshDevid);
        loginSucceeds(login);
        // With a blocking promotion cached, success neither finishes the screen nor sends
        // pull-login yet.
        assertFalse(login.isFinishing());
        assertNull(sent(BackgroundService.ACTION_PULL_LOGIN));
        return login;
    }

    @Test
    public void blockingPromotionShowsItsLayerWhenTheRefreshArrives() throws Exception {
        WebLoginActivity login = blockedLogin("device-1");
        // The layer arrives as an in-app interstitial broadcast carrying its data.
        await(() -> sent("com.velrono.android.apps.interstitial_pop") != null);
        assertNotNull(sent("com.velrono.android.apps.interstitial_pop").getSerializableExtra("extra_interstitial_data"));
        assertFalse(login.isFinishing());
        // The promotion arrives only from inside the app: a system broadcast of the action is not received.
        app.sendBroadcast(new Intent(Const.ACTION_PROMOTION_LOGIN));
        // Lets any receiver run before checking that the screen is still open.
        ShadowLooper.idleMainLooper();
        assertFalse(login.isFinishing());
    }

    @Test
    public void blockingPromotionOpensItsLinkAndFinishesWhenItReturns() throws Exception {
        WebLoginActivity login = blockedLogin("device-2");
        // Peeks rather than consumes, so the start can be read in full on the next line.
        await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult page = shadowOf(login).getNextStartedActivityForResult();
        // Request code 40 is what the returning page's result comes back with.
        assertEquals(40, page.requestCode);
        // A route handler opens the page with the extra "url"; without one the route URI goes out as data.
        String url = page.intent.getData() != null ? page.intent.getData().getQueryParameter("url") : page.intent.getStringExtra("url");
        // The link carries device-2, the refresh's id, not the cached device-1, so the page comes
        // from the refreshed answer.
        assertEquals("https://promo.shop.example/login?devid=device-2", url);
        assertFalse(login.isFinishing());
        // The promotion page returns: the login ends.
        shadowOf(login).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        assertTrue(login.isFinishing());
        // Pull-login goes out only now that the login has finished.
        assertNotNull(sent(BackgroundService.ACTION_PULL_LOGIN));
    }

    @Test
    public void blockingPromotionWithNothingToShowFinishesTheLogin() throws Exception {
        // A refresh answering with nothing releases the screen on its own, with no promotion
        // broadcast.
        WebLoginActivity login = blockedLogin("device-0");
        await(login::isFinishing);
        assertNull(sent(Const.ACTION_PROMOTION_LOGIN));
        assertNotNull(sent(BackgroundService.ACTION_PULL_LOGIN));
    }

    @Test
    public void backInGuestModeClosesTheScreen() {
        // In guest mode, back finishes at once and shows no quit toast.
        AppSettings.getInstance().setGuestMode(true);
        WebLoginActivity login = open(new Intent(app, WebLoginActivity.class));
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void secondBackWithinTwoSecondsFinishesEveryActivity() {
        Activity below = open(Activity.class, new Intent());
        WebLoginActivity login = open(new Intent(app, WebLoginActivity.class));
        // Set through SystemClock, which the instrumented util code reads as its current time; the
        // first press happens at 10,000 ms.
        SystemClock.setCurrentTimeMillis(10_000);
        login.onBackPressed();
        // The first press only shows the quit tip and keeps the screen.
        assertEquals(app.getString(R.string.quit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // 11,500 is 1,500 ms after the first press, inside the two-second window. So this press
        // finishes the login, the activity below it too, and sends the quit broadcast.
        SystemClock.setCurrentTimeMillis(11_500);
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(below.isFinishing());
        assertNotNull(sent(Const.ACTIVITY_QUIT));
    }
}
