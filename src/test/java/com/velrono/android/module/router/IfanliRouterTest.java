package com.velrono.android.module.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.velrono.android.basicarc.ui.activity.base.BaseSherlockActivity;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.ifanli.IfanliUtils;
import com.velrono.android.module.webview.ui.activity.BrowserSimpleActivity;
import com.velrono.android.testing.AppTestRunner;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The browser routes, as promotions and the mini-program handler open them. */
@RunWith(AppTestRunner.class)
public class IfanliRouterTest {
    private static final String PAGE = "https://shop.example/p?id=1&lc=a";

    @Test
    public void showWebAndOpenBrowserOpenTheUrlInTheBrowser() throws Exception {
        BaseSherlockActivity activity = Robolectric.buildActivity(BaseSherlockActivity.class).setup().get();
        String url = URLEncoder.encode(PAGE, "UTF-8");

        Utils.openVelronoScheme(activity, "flvippro://m.shop.example/app/show/web?url=" + url, 40, null);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BrowserSimpleActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(PAGE, forResult.intent.getStringExtra("url"));
        assertEquals(40, forResult.requestCode);

        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_goshop_url", "https://go.example/g");
        IfanliUtils.openVelronoScheme(activity, "rychat://m.shop.example/app/openBrowser?url=" + url, null, null, extras);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserSimpleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PAGE, intent.getStringExtra("url"));
        assertEquals("https://go.example/g", intent.getStringExtra("extra_goshop_url"));
    }

    @Test
    public void aWebPageLinkToTheAppSchemeGoesToTheRouter() throws Exception {
        Intent open = new Intent().putExtra("url", PAGE);
        BrowserSimpleActivity browser = Robolectric.buildActivity(BrowserSimpleActivity.class, open).setup().get();
        WebView page = browser.findViewById(com.velrono.android.lib.R.id.browser_webview);
        WebViewClient client = shadowOf(page).getWebViewClient();

        String route = "flvippro://m.shop.example/app/openBrowser?url=" + URLEncoder.encode(PAGE, "UTF-8");
        assertTrue(client.shouldOverrideUrlLoading(page, route));
        assertEquals(BrowserSimpleActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        assertFalse(client.shouldOverrideUrlLoading(page, PAGE));
    }
}
