/*
 * Checks ShowWebUtil.canPreloadGoShop, which decides whether a goshop page may be preloaded. The
 * decision depends on login state, guest mode, Bundle flags, the page url and id, the config
 * switches and whether the com.taobao.taobao package is installed. Also checks
 * ShowWebUtil.buildUrlBean, which fills a UrlBean from a Bundle and the logged-in user. Tests
 * change the static VelronoApplication user and config and the AppSettings guest mode, so reset
 * restores fresh values after each test.
 */
package com.velrono.android.module.goshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import com.google.gson.Gson;
import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.manager.AppSettings;
import com.velrono.android.basicarc.model.bean.ConfigResource;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.module.webview.model.bean.UrlBean;
import com.velrono.android.testing.AppTestRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The goshop preload decision and the UrlBean made from page parameters. */
@RunWith(AppTestRunner.class)
public class ShowWebUtilTest {

    /**
     * A goshop gateway url; tests append &gso=4 to it to exercise the url's own gso.
     */
    private static final String GOSHOP = "http://gpt.shopbot.example/gateway/common/goshop.htm?id=5&url=x";

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // These are static or singleton values seen by every test, so each one is reset to a fresh
        // state.
        VelronoApplication.userAuthdata = new UserOAuthData();
        VelronoApplication.configResource = new ConfigResource();
        AppSettings.getInstance().setGuestMode(false);
    }

    private static void logIn() {
        // A user with userid 7, whom buildUrlBean later reports as uid "7".
        VelronoApplication.userAuthdata = new UserOAuthData("{\"userid\":7,\"verifyCode\":\"v\"}");
    }

    /**
     * pairs must hold key, value, key, value…; an odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static Bundle params(String... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            b.putString(pairs[i], pairs[i + 1]);
        }
        return b;
    }

    private static UrlBean page(String id, String url) {
        UrlBean bean = new UrlBean();
        bean.setId(id);
        bean.setUrl(url);
        return bean;
    }

    private boolean canPreload(Bundle params, UrlBean data) {
        return ShowWebUtil.canPreloadGoShop(context, params, data);
    }

    @Test
    public void goshopPagePreloadsForAUserAGuestOrWithThs() {
        // Logged out, not a guest and no ths given, so no preload.
        assertFalse(canPreload(params(), page("5", GOSHOP)));
        Bundle ths = new Bundle();
        ths.putInt("ths", 1);
        // An int ths of 1 alone allows preload.
        assertTrue(canPreload(ths, page("5", GOSHOP)));
        AppSettings.getInstance().setGuestMode(true);
        assertTrue(canPreload(params(), page("5", GOSHOP)));
        AppSettings.getInstance().setGuestMode(false);
        logIn();
        assertTrue(canPreload(params(), page("5", GOSHOP)));
        // A url other than the goshop gateway is not preloaded, even for a logged-in user.
        assertFalse(canPreload(params(), page("5", "https://shop.example/item?id=5")));
    }

    @Test
    public void fgsFppGsoShowPageAndTheSwitchTurnPreloadOff() {
        logIn();
        // Each of fgs, fpp and gso set to "1" turns preload off for a logged-in user.
        assertFalse(canPreload(params("fgs", "1"), page("5", GOSHOP)));
        assertFalse(canPreload(params("fpp", "1"), page("5", GOSHOP)));
        assertFalse(canPreload(params("gso", "1"), page("5", GOSHOP)));
        // the url's gso counts when the page's tracking info has none; without tracking info gso is not checked
        assertFalse(canPreload(params("ci", "c1"), page("5", GOSHOP + "&gso=4")));
        assertTrue(canPreload(params(), page("5", GOSHOP + "&gso=4")));
        // With gso given as "0" in the params, the url's gso=4 does not stop preload.
        assertTrue(canPreload(params("gso", "0", "fgs", "0"), page("5", GOSHOP + "&gso=4")));
        Bundle byShowPage = new Bundle();
        byShowPage.putBoolean("open_by_show_page", true);
        // A page opened by the show page does not preload.
        assertFalse(canPreload(byShowPage, page("5", GOSHOP)));
        // The goShopPreloadClose switch set to 1 in the config turns preload off.
        VelronoApplication.configResource = new Gson().fromJson("{\"switchs\":{\"goShopPreloadClose\":1}}", ConfigResource.class);
        assertFalse(canPreload(params(), page("5", GOSHOP)));
    }

    @Test
    public void taobaoShopWithOpenTypeTwoPreloadsOnlyWithTheTaobaoApp() {
        logIn();
        VelronoApplication.configResource = new Gson().fromJson("{\"taobao\":{\"tbOpenType\":2}}", ConfigResource.class);
        // With tbOpenType 2, page id 712 does not preload while the com.taobao.taobao package is
        // absent, but id 713 does.
        assertFalse(canPreload(params(), page("712", GOSHOP)));
        assertTrue(canPreload(params(), page("713", GOSHOP)));
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(context.getPackageManager()).installPackage(taobao);
        // Installing that package lets page 712 preload.
        assertTrue(canPreload(params(), page("712", GOSHOP)));
        // The package is removed so that the tbOpenType 1 case below runs without it installed.
        shadowOf(context.getPackageManager()).removePackage("com.taobao.taobao");
        VelronoApplication.configResource = new Gson().fromJson("{\"taobao\":{\"tbOpenType\":1}}", ConfigResource.class);
        // With tbOpenType 1, page 712 preloads without the package.
        assertTrue(canPreload(params(), page("712", GOSHOP)));
    }

    @Test
    public void urlBeanTakesLcAndIdFromTheUrlWhenTheParamsLackThem() {
        Bundle p = params("url", "https://shop.example/item?id=42&lc=inurl", "nologin", "1");
        p.putInt("default_id", 3);
        // The params hold no lc or shop id, so both are taken from the url query, and with nobody
        // logged in uid falls back to default_id 3.
        UrlBean bean = ShowWebUtil.buildUrlBean(p);
        assertEquals("inurl", bean.getLcOutside());
        assertEquals("42", bean.getId());
        assertEquals("3", bean.getUid());
        assertEquals("1", bean.getNologin());

        logIn();
        p.putString("lc", "given");
        p.putString("shop_id", "9");
        p.putInt("default_id", 0);
        // lc and shop_id given in the params win over the url, and the logged-in user's id 7 wins
        // over default_id.
        bean = ShowWebUtil.buildUrlBean(p);
        assertEquals("given", bean.getLcOutside());
        assertEquals("9", bean.getId());
        assertEquals("7", bean.getUid());

        VelronoApplication.userAuthdata = new UserOAuthData();
        // Logged out and with default_id 0, the uid is null.
        assertNull(ShowWebUtil.buildUrlBean(p).getUid());
    }
}
