/*
 * Opens the webMirrorLite route and follows what happens. open polls until a browser activity is
 * started or the route's handler logs a failure. The tests then check the started intent's url,
 * extras and task data. One test also drives the browser through page load and the page's
 * JavaScript answer to a logged success result.
 */
package com.velrono.android.module.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.velrono.android.base.webview.webmirror.model.WebMirrorTaskData;
import com.velrono.android.basicarc.ui.activity.base.BaseSherlockActivity;
import com.velrono.android.basicarc.util.ifanli.IfanliUtils;
import com.velrono.android.lib.R;
import com.velrono.android.module.ruyi.swmlite.RYWebMirrorBrowserActivity;
import com.velrono.android.module.ruyi.swmlite.WebMirrorLiteHandler;
import com.velrono.android.module.webmirror.WebMirrorManager;
import com.velrono.android.testing.AppTestRunner;
import java.net.URLEncoder;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The web mirror route against the stand-in task service. */
@RunWith(AppTestRunner.class)
public class WebMirrorLiteRouteTest {

    private BaseSherlockActivity activity;

    @Before
    public void setUp() {
        IfanliRouter.init();
        activity = Robolectric.buildActivity(BaseSherlockActivity.class).setup().get();
    }

    /** Opens the route and idles the main looper until a page starts or the fetch failed (10 s at most). */
    private Intent open(String query) throws Exception {
        // Clears older log lines, because the loop below takes any line under the handler's tag as
        // the failed fetch.
        ShadowLog.clear();
        // No callback is passed, so the outcome shows only through the started intent or the log.
        IfanliUtils.openVelronoScheme(activity, "flvippro://m.shop.example/app/webMirrorLite?" + query, null, null, null);
        long deadline = System.currentTimeMillis() + 10_000;
        // The fetch runs off the main looper, so real time bounds the wait. Each round idles the
        // looper, takes the next started intent (which consumes it), checks the log and sleeps 10
        // ms.
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            if (!ShadowLog.getLogsForTag(WebMirrorLiteHandler.TAG).isEmpty()) {
                return null;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the route neither opened a page nor failed");
    }

    @Test
    public void taskOfTheKeyOpensItsPageAndSucceedsWithWhatItsActionAnswers() throws Exception {
        Intent page = open("key=k1&cd=c1");
        assertEquals(RYWebMirrorBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.shop.example/swm/k1", page.getStringExtra("url"));
        WebMirrorTaskData task = (WebMirrorTaskData) page.getSerializableExtra("tag_task_data");
        assertEquals("k1", task.getKey());
        assertEquals(Arrays.asList("cd", "title"), task.getRequiredKeyList());

        RYWebMirrorBrowserActivity browser = Robolectric.buildActivity(RYWebMirrorBrowserActivity.class, page).setup().get();
        WebView webView = browser.findViewById(R.id.browser_webview);
        assertEquals("https://m.shop.example/swm/k1", shadowOf(webView).getLastLoadedUrl());
        // "cd" came with the route; the action, run once the page has loaded, answers "title"
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://m.shop.example/swm/k1");
        assertEquals("({title: document.title})", shadowOf(webView).getLastEvaluatedJavascript());
        // Feeding the script's result back ends the task, and the first log line under the
        // browser's tag must report RESULT_SUCCESS.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"title\":\"Shop k1\"}");
        assertEquals("onWebMirrorEnded: resultState = " + WebMirrorManager.RESULT_SUCCESS,
                ShadowLog.getLogsForTag(RYWebMirrorBrowserActivity.TAG).get(0).msg);
    }

    @Test
    public void routeUrlReplacesTheTaskUrlAndItsTrackingInfoGoesAlong() throws Exception {
        String url = "https://m.shop.example/p?ci=c9&rf=home";
        // The url is URL-encoded so that its own query "ci=c9&rf=home" stays inside the url
        // parameter. The route must still pass ci and rf on as extras of the page.
        Intent page = open("key=k2&url=" + URLEncoder.encode(url, "UTF-8"));
        assertEquals(url, page.getStringExtra("url"));
        WebMirrorTaskData task = (WebMirrorTaskData) page.getSerializableExtra("tag_task_data");
        assertEquals("k2", task.getKey());
        assertEquals(url, task.getUrl());
        assertEquals("c9", page.getStringExtra("ci"));
        assertEquals("home", page.getStringExtra("rf"));
    }

    @Test
    public void failedFetchOpensNothing() throws Exception {
        // Without a key the fetch fails, so open returns null through the log branch.
        assertNull(open("cd=c1"));
    }
}
