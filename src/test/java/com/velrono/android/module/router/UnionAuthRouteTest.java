/*
 * Opens the unionAuth route with target=qq on a fresh activity and checks the single callback
 * string for each answer set in the property qq.stub.login: 0 with a token, 1 on cancel, and 2
 * with the failure message.
 */
package com.velrono.android.module.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velrono.android.basicarc.ui.activity.base.BaseSherlockActivity;
import com.velrono.android.basicarc.util.ifanli.IfanliUtils;
import com.velrono.android.testing.AppTestRunner;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The QQ union login route; the QQ SDK stand-in answers as the property qq.stub.login says. */
@RunWith(AppTestRunner.class)
public class UnionAuthRouteTest {

    private BaseSherlockActivity activity;

    @Before
    public void setUp() {
        IfanliRouter.init();
        activity = Robolectric.buildActivity(BaseSherlockActivity.class).setup().get();
    }

    @After
    public void clearQqAnswer() {
        System.clearProperty("qq.stub.login");
    }

    /**
     * Sets the answer before opening the route, expects exactly one callback, and returns the
     * whole JavaScript call string.
     */
    private String login(String answer) throws Exception {
        System.setProperty("qq.stub.login", answer);
        JsRecorder cb = new JsRecorder();
        IfanliUtils.openVelronoScheme(activity, "flvippro://m.shop.example/app/unionAuth?target=qq&cb=onQQ&cd=c1", cb, null, null);
        String js = cb.await();
        assertEquals(1, cb.answers.size());
        return js;
    }

    @Test
    public void qqLoginAnswersTheToken() throws Exception {
        String js = login("authorize");
        assertTrue(js, js.startsWith("onQQ(0,'c1',{") && js.endsWith("});"));
        // Removes the prefix "onQQ(0,'c1'," and the two trailing characters ");" so that only the
        // token's JSON object remains.
        JSONObject token = new JSONObject(js.substring("onQQ(0,'c1',".length(), js.length() - 2));
        assertEquals("qq", token.getString("type"));
        assertTrue(token.getLong("expire") > System.currentTimeMillis());
    }

    @Test
    public void cancelAnswersOneAndFailureTwoWithItsMessage() throws Exception {
        assertEquals("onQQ(1,'c1','');", login("cancel"));
        assertEquals("onQQ(2,'c1','authorize failed');", login("fail"));
    }
}
