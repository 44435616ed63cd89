/*
 * Sends show-page routes through IfanliUtils.openVelronoScheme from a bare BaseSherlockActivity
 * and checks two results. The first is the JavaScript answer recorded by JsRecorder; the second is
 * the BrowserSimpleActivity intent that follows, with its goshop extras. Login state is the static
 * VelronoApplication.userAuthdata: logIn sets it, and the @After method clears it for the next
 * test. The private decoratePath and getComInfo of ShowMiniProgramPageRouteHandler are reached by
 * reflection, so renaming them or changing their parameter types breaks these tests.
 */
package com.velrono.android.module.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.Pair;
import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.ui.activity.base.BaseSherlockActivity;
import com.velrono.android.basicarc.util.ComInfoHelper;
import com.velrono.android.basicarc.util.ifanli.IfanliUtils;
import com.velrono.android.module.login.activity.WebLoginActivity;
import com.velrono.android.module.router.handler.ShowMiniProgramPageRouteHandler;
import com.velrono.android.module.webview.model.bean.GoshopResponse;
import com.velrono.android.module.webview.ui.activity.BrowserSimpleActivity;
import com.velrono.android.testing.AppTestRunner;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The show-page route against the stand-in goshop; WeChat is not installed, so the page opens in the browser. */
@RunWith(AppTestRunner.class)
public class ShowMiniProgramPageRouteTest {

    private BaseSherlockActivity activity;

    /**
     * IfanliRouter.init runs before each test so that the show-page path is known when a route is
     * opened.
     */
    @Before
    public void setUp() {
        IfanliRouter.init();
        activity = Robolectric.buildActivity(BaseSherlockActivity.class).setup().get();
    }

    @After
    public void logOut() {
        VelronoApplication.userAuthdata = new UserOAuthData();
    }

    private static void logIn() {
        VelronoApplication.userAuthdata = new UserOAuthData("{\"userid\":7,\"verifyCode\":\"v\"}");
    }

    private static String route(String query) {
        return "flvippro://m.shop.example/app/showMiniProgramPage?" + query;
    }

    /**
     * Nested URLs are UTF-8 URL-encoded, so their ? and & stay inside one query parameter of the
     * route.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Takes the next activity started by the test activity and fails unless that activity is the
     * browser.
     */
    private Intent openedPage() {
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserSimpleActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    @Test
    public void shopWithMiniProgramFallsBackToTheBrowserAndAnswersZero() throws Exception {
        logIn();
        JsRecorder cb = new JsRecorder();
        // The route carries shopId 712, lc out, rf push and gso 6, along with the callback name
        // done and the cd c1.
        IfanliUtils.openVelronoScheme(activity, route("url=" + enc("https://shop.example/item?n=1") + "&shopId=712&lc=out&cb=done&cd=c1&rf=push&gso=6"),
                cb, null, null);
        // The answer calls the cb function with the cd first and "0" second.
        assertEquals("done(\"c1\",\"0\");", cb.await());
        Intent page = openedPage();
        Uri shown = Uri.parse(page.getStringExtra("url"));
        // The shop URL is wrapped in the goshop gateway, which takes id from shopId and keeps the
        // shop URL and lc as parameters.
        assertEquals("/gateway/common/goshop.htm", shown.getPath());
        assertEquals("712", shown.getQueryParameter("id"));
        assertEquals("https://shop.example/item?n=1", shown.getQueryParameter("url"));
        assertEquals("out", shown.getQueryParameter("lc"));
        assertEquals("push", page.getStringExtra("rf"));
        // gso 6 arrives as 4: the bit of value 2 is cleared, as the last test shows case by case.
        assertEquals("4", page.getStringExtra("gso"));
        GoshopResponse response = (GoshopResponse) page.getSerializableExtra("extra_goshop_response");
        assertEquals("pages/shop/index?id=712", response.getwXPath());
        assertTrue(response.getwXUn().startsWith("gh_"));
        Uri requested = Uri.parse(page.getStringExtra("extra_goshop_url"));
        // The goshop request was tagged with the uuid of the page that opened the route, as its
        // guid.
        assertEquals(activity.pageProperty.getUuid(), requested.getQueryParameter("guid"));
    }

    @Test
    public void loggedOutUserLogsInFirstThenThePageOpens() throws Exception {
        JsRecorder cb = new JsRecorder();
        String goshop = "http://gpt.shopbot.example/gateway/common/goshop.htm?id=9&url=" + enc("https://shop.example/a") + "&lc=in";
        IfanliUtils.openVelronoScheme(activity, route("url=" + enc(goshop) + "&cb=done&cd=c2"), cb, null, null);
        // A logged-out user is sent to WebLoginActivity for a result first. Neither the page nor
        // the answer comes before that result.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(cb.answers.isEmpty());
        // The user is logged in before RESULT_OK is delivered, so the handler sees a logged-in
        // user when it resumes.
        logIn();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals("done(\"c2\",\"0\");", cb.await());
        Uri requested = Uri.parse(openedPage().getStringExtra("extra_goshop_url"));
        // an existing goshop URL is completed, not wrapped: its lc stays, the user's uid is added
        assertEquals("9", requested.getQueryParameter("id"));
        assertEquals("in", requested.getQueryParameter("lc"));
        assertEquals("7", requested.getQueryParameter("uid"));
    }

    @Test
    public void refusedGoshopStillOpensThePageWithoutAResponse() throws Exception {
        JsRecorder cb = new JsRecorder();
        // With nologin=1 and shopId 5, the browser still opens and the answer is still "0". The
        // intent has neither the goshop response nor the goshop URL.
        IfanliUtils.openVelronoScheme(activity, route("nologin=1&shopId=5&cb=done&cd=c3"), cb, null, null);
        assertEquals("done(\"c3\",\"0\");", cb.await());
        Intent page = openedPage();
        assertFalse(page.hasExtra("extra_goshop_response"));
        assertFalse(page.hasExtra("extra_goshop_url"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void decoratePathAddsTheSeedBeforeAnyFragment() throws Exception {
        // decoratePath returns a pair: the decorated path first and the flce seed second.
        Method decorate = ShowMiniProgramPageRouteHandler.class.getDeclaredMethod("decoratePath", String.class);
        decorate.setAccessible(true);
        ShowMiniProgramPageRouteHandler handler = new ShowMiniProgramPageRouteHandler();
        // The seed is appended with ? when the path has no query and with & when it has one. It
        // always goes before any #fragment, and the fragment keeps its encoding.
        Pair<String, String> plain = (Pair<String, String>) decorate.invoke(handler, "pages/a");
        assertEquals("pages/a?flce=" + plain.second, plain.first);
        Pair<String, String> query = (Pair<String, String>) decorate.invoke(handler, "pages/a?id=5");
        assertEquals("pages/a?id=5&flce=" + query.second, query.first);
        Pair<String, String> both = (Pair<String, String>) decorate.invoke(handler, "pages/a?id=5#top");
        assertEquals("pages/a?id=5&flce=" + both.second + "#top", both.first);
        Pair<String, String> fragment = (Pair<String, String>) decorate.invoke(handler, "pages/a#to%20p");
        assertEquals("pages/a?flce=" + fragment.second + "#to%20p", fragment.first);
        // seeds of the same millisecond still differ
        assertFalse(plain.second.equals(query.second));
    }

    @Test
    public void gsoLosesOnlyTheBitOfValueTwo() throws Exception {
        // getComInfo(ci, rf, gso) is called for gso 0 to 6, and the gso it stores is compared with
        // the expected list.
        Method comInfo = ShowMiniProgramPageRouteHandler.class.getDeclaredMethod("getComInfo", String.class, String.class, int.class);
        comInfo.setAccessible(true);
        ShowMiniProgramPageRouteHandler handler = new ShowMiniProgramPageRouteHandler();
        // Each entry is gso with the bit of value 2 cleared: for example, 3 gives 1 and 6 gives 4.
        String[] expected = {"0", "1", "0", "1", "4", "5", "4"};
        for (int gso = 0; gso < expected.length; gso++) {
            ComInfoHelper.ComInfo info = (ComInfoHelper.ComInfo) comInfo.invoke(handler, "ci", "rf", gso);
            assertEquals("gso " + gso, expected[gso], info.getGso());
        }
    }
}
