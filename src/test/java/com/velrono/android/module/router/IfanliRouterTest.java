/*
 * Opens BrowserSimpleActivity on an ordinary shop page and takes the WebViewClient that its
 * WebView uses. It asks that client whether two links should be intercepted. A flvippro link to
 * /app/openBrowser is claimed, and the router it goes to starts another BrowserSimpleActivity. The
 * plain https page is not claimed, so the WebView loads it itself.
 */
package com.velrono.android.module.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.velrono.android.module.webview.ui.activity.BrowserSimpleActivity;
import com.velrono.android.testing.AppTestRunner;
import java.net.URLEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A web page's link to the app scheme, which the browser hands to the router. */
@RunWith(AppTestRunner.class)
public class IfanliRouterTest {
    private static final String PAGE = "https://shop.example/p?id=1&lc=a";

    @Test
    public void aWebPageLinkToTheAppSchemeGoesToTheRouter() throws Exception {
        Intent open = new Intent().putExtra("url", PAGE);
        BrowserSimpleActivity browser = Robolectric.buildActivity(BrowserSimpleActivity.class, open).setup().get();
        WebView page = browser.findViewById(com.velrono.android.lib.R.id.browser_webview);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // The page URL is URL-encoded so that its own ? and & stay inside the single url parameter
        // of the route.
        String route = "flvippro://m.shop.example/app/openBrowser?url=" + URLEncoder.encode(PAGE, "UTF-8");
        assertTrue(client.shouldOverrideUrlLoading(page, route));
        assertEquals(BrowserSimpleActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        // false means the WebView loads the https page itself instead of handing it to the router.
        assertFalse(client.shouldOverrideUrlLoading(page, PAGE));
    }
}
