/*
 * Runs VelronoApi's device, upload, ad, debug-script, chat and generic-request calls against a
 * live backend and checks what comes back. Params are built in the tests, often as anonymous
 * subclasses that override the query map, form body or raw body. This controls exactly what is
 * sent, and at() sets the path. The backend answers with fields taken from the request, so many
 * checks compare the answer's devid with VelronoApiHelper's device id, or compare sizes with the
 * bytes sent. Global auth and config are reset after each test, because some tests change them.
 */
package com.velrono.android.basicarc.network.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;
import com.google.gson.Gson;
import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.model.bean.ConfigResource;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.body.IRequestBody;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;
import com.velrono.android.basicarc.network.requestParam.AppVelronoPostParam;
import com.velrono.android.basicarc.network.requestParam.CaptureInfoParam;
import com.velrono.android.basicarc.network.requestParam.DeviceRegistParam;
import com.velrono.android.basicarc.network.requestParam.FeedbackPostParam;
import com.velrono.android.basicarc.network.requestParam.GetMappingRuleParam;
import com.velrono.android.basicarc.network.requestParam.GetPushMessageParam;
import com.velrono.android.basicarc.network.requestParam.GetUpdateInfoParam;
import com.velrono.android.basicarc.network.requestParam.MainPageVersionUploadParam;
import com.velrono.android.basicarc.network.requestParam.ReportPopupParam;
import com.velrono.android.basicarc.network.requestParam.RequestNextPopupParam;
import com.velrono.android.basicarc.network.requestParam.SendAccessLogParam;
import com.velrono.android.basicarc.network.requestParam.SimpleJavaRequestParam;
import com.velrono.android.basicarc.network.requestParam.UpdateDeviceParam;
import com.velrono.android.basicarc.network.requestParam.UploadParam;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.exlibs.VelronoApiHelper;
import com.velrono.android.module.asynctask.GetSettingsTask;
import com.velrono.android.module.auth.bean.AuthTaokeParam;
import com.velrono.android.module.jsbridge.debug.RequestJSParam;
import com.velrono.android.module.redpacket.model.param.RedPacketParam;
import com.velrono.android.module.ruyi.bean.response.RYItemTagsResponseBean;
import com.velrono.android.module.ruyi.bean.params.RYAskParams;
import com.velrono.android.module.ruyi.bean.params.RYInitV6Params;
import com.velrono.android.module.ruyi.bean.params.RYItemTagsParams;
import com.velrono.android.module.toutiaoad.bean.TTAdRewardParam;
import com.velrono.android.module.webmirror.model.bean.WebMirrorTaskBean;
import com.velrono.android.module.webmirror.task.param.WebMirrorParam;
import com.velrono.android.testing.AppTestRunner;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** VelronoApi's device, message, upload, ad, debug-script, chat-transport and generic calls against the stand-in backend. */
@RunWith(AppTestRunner.class)
public class VelronoApiDeviceTest {
    /**
     * Used as an upload target and also as the image parameter of the share feedback.
     */
    private static final String IMG = "http://gpt.shopbot.example/gateway/app/v1/pd/img.htm";

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final VelronoApi api = VelronoApi.getInstance(ctx);

    /** A Gson target filled from the generic path's echo of the request. */
    public static class Echo {
        String devid;
        String keyword;
        String note;
        String scheme;
    }

    /** Another Gson target of the same answer. */
    public static class Scheme {
        /**
         * The same answer parsed into another class; only its "scheme" key is read.
         */
        String scheme;
    }

    @After
    public void reset() {
        VelronoApplication.userAuthdata = new UserOAuthData();
        VelronoApplication.configResource = new ConfigResource();
    }

    /**
     * Returns the same param so it can be built, given its path and passed to the API in one
     * expression.
     */
    private static <P extends AbstractRequestParams> P at(P param, String api) {
        param.setApi(api);
        return param;
    }

    /** An own devid "" overrides the common one: the stand-in refuses it as empty. */
    private static Map<String, String> blankDevid() {
        // The calls that get this map react in different ways: deviceRegist throws 42001,
        // sendDeviceToken throws a data-format error, and getDebugJs and the generic helpers
        // return null.
        Map<String, String> map = new HashMap<>();
        map.put("devid", "");
        return map;
    }

    /**
     * The id the common params send as devid; the echo checks compare with it.
     */
    private static String devid() {
        return VelronoApiHelper.getInstance().getDeviceId();
    }

    /** Query keyword=tea (and devid when given), form body note=green, on the generic path. */
    private SimpleJavaRequestParam generic(final String devid) {
        // All generic tests use the API_GET_CGL path.
        return at(new SimpleJavaRequestParam(ctx) {
            @Override
            protected Map<String, String> createGetRequestBundle() {
                Map<String, String> map = new HashMap<>();
                map.put("keyword", "tea");
                // A null devid leaves the common one in place; an empty string overrides it, and
                // the request is then refused.
                if (devid != null) map.put("devid", devid);
                return map;
            }

            @Override
            protected Bundle createPostRequestBundle() {
                Bundle bundle = new Bundle();
                bundle.putString("note", "green");
                return bundle;
            }
        }, VelronoConfig.API_GET_CGL);
    }

    /** A common-server param whose body is the file as is. */
    private AbstractCommonServerParams media(String url, final byte[] file) {
        // The query is empty and the form bundle null, because getPostRequestBody supplies the
        // whole body.
        return at(new AbstractCommonServerParams(ctx) {
            @Override
            protected Map<String, String> createGetRequestBundle() {
                return new HashMap<>();
            }

            @Override
            protected Bundle createPostRequestBundle() {
                return null;
            }

            @Override
            public IRequestBody getPostRequestBody() {
                // Writes the whole array in one go; the backend answers "body:<byte count>", so
                // 3000 bytes give "body:3000".
                return new IRequestBody() {
                    @Override
                    public String getContentType() {
                        return "image/png";
                    }

                    @Override
                    public void writeTo(OutputStream out) throws java.io.IOException {
                        out.write(file);
                    }
                };
            }
        }, url);
    }

    @Test
    public void deviceUpdatePushSettingsAndChannelCalls() throws Exception {
        // The registration answer contains the device id.
        assertTrue(api.deviceRegist(new DeviceRegistParam(ctx)).getJson().contains(devid()));
        assertTrue(api.updateDevice(new UpdateDeviceParam(ctx)));
        assertNotNull(api.getUpdateInfo(new GetUpdateInfoParam(ctx)).version);
        // The push token registration answers with a positive "data".
        assertTrue(api.sendDeviceToken(new GetPushMessageParam(ctx)).getInt("data") > 0);
        assertEquals(devid(), api.getSettings(ctx, new GetSettingsTask.SettingsParam(ctx)).getDevid());
        // Mapping rules come back null here.
        assertNull(api.getMappingRules(new GetMappingRuleParam(ctx)));
        assertEquals(devid(), api.getCaptureInfo(new CaptureInfoParam(ctx)).getDevid());
        assertEquals(devid(), api.getTBAuthFeedback(new SimpleJavaRequestParam(ctx)).getDevid());
        assertEquals(devid(), api.postAuthTaoke(at(new AuthTaokeParam(ctx), VelronoConfig.API_AUTH_TAOKE)).getDevid());
        // The refused registration throws FLException with the backend's own code and message.
        try {
            api.deviceRegist(new DeviceRegistParam(ctx) {
                @Override
                protected Map<String, String> createGetRequestBundle() {
                    return blankDevid();
                }
            });
            fail("refused registration returned");
        } catch (FLException e) {
            assertEquals(42001, e.getStatusCode());
            assertEquals("devid is empty", e.getMessage());
        }
        // Here a refusal shows up as the generic data-format message, not as the backend's
        // message.
        try {
            api.sendDeviceToken(new GetPushMessageParam(ctx) {
                @Override
                protected Map<String, String> createGetRequestBundle() {
                    return blankDevid();
                }
            });
            fail("refused token registration returned");
        } catch (FLException e) {
            // Only the message is checked, not a status code.
            assertEquals(FLException.MSG_DATA_FORMAT_ERROR, e.getMessage());
        }
    }

    @Test
    public void uploadsReachTheBackendWhole() throws Exception {
        // Some upload calls take the user from this global; the @After method clears it.
        VelronoApplication.userAuthdata = new UserOAuthData();
        VelronoApplication.userAuthdata.id = 7;
        VelronoApplication.userAuthdata.verifyCode = "vc7";
        // A fixed seed gives the same 3000 bytes on every run.
        byte[] image = new byte[3000];
        new Random(7).nextBytes(image);
        File shot = new File(ctx.getCacheDir(), "shot.png");
        // The bundle's "file" entry holds the file path, not its bytes.
        Files.write(shot.toPath(), image);
        Bundle parts = new Bundle();
        parts.putString("file", shot.getPath());
        assertTrue(api.sendMonitorFile(ctx, parts));
        // Each entry is "name:size", so "shot.png:3000" shows that the whole file arrived.
        assertArrayEquals(new String[] {"shot.png:3000"}, api.sendImageFile(ctx, IMG, parts, "7", 1));
        // Both raw-body uploads are answered with the byte count of the body.
        assertEquals("[\"body:3000\"]", api.uploadImageWithHttps(media(VelronoConfig.API_IMAGE_UPLOAD, image)));
        assertEquals("[\"body:3000\"]", api.uploadMedias(media(IMG, image), 10000));
        // The JSON has 16 characters but takes 22 bytes in UTF-8, because each of the three CJK
        // characters takes 3 bytes.
        String apps = "{\"apps\":[\"计算器\"]}";
        AppVelronoPostParam lock = new AppVelronoPostParam(ctx);
        lock.setBody(apps);
        // The expected count comes from the UTF-8 bytes, so the body is sent as UTF-8.
        assertEquals("[\"body:" + apps.getBytes(StandardCharsets.UTF_8).length + "\"]", api.uploadAppVelrono(lock).data);
        assertTrue(api.uploadHttpsWithPost(media(VelronoConfig.API_UPLOAD_DEVICE_INFO, image)));
        // UploadParam's target and body are public fields set directly, not set through at().
        UploadParam upload = new UploadParam(ctx);
        upload.url = VelronoConfig.API_UPLOAD;
        upload.body = new Bundle();
        upload.body.putString("pd", "x");
        assertTrue(api.upload(upload));
        MainPageVersionUploadParam mainPage = new MainPageVersionUploadParam(ctx);
        mainPage.url = VelronoConfig.API_MAIN_VERSION_UPLOAD;
        // This upload has no body set and still succeeds.
        assertTrue(api.upload(mainPage));
        assertTrue(api.postFeedback(new FeedbackPostParam(ctx)).getData().contains(devid()));
        // Neither answer is checked; the calls only have to finish without throwing.
        api.sendAccessLog(new SendAccessLogParam(ctx));
        api.sendShareFeedBack(ctx, "wx", 1, "7", "cd", 0, "http://m.memberhub.example/p", IMG, "");
        // A bundle with no "file" entry throws "no file" before any result is returned.
        try {
            api.sendImageFile(ctx, IMG, new Bundle(), "7", 1);
            fail("an upload without a file returned");
        } catch (FLException e) {
            assertEquals("no file", e.getMessage());
        }
    }

    @Test
    public void adServicesGetAnAnswerMadeFromTheRequest() throws Exception {
        // The ad and popup answers echo the device id.
        assertEquals(devid(), api.postTTAdReward(at(new TTAdRewardParam(ctx), VelronoConfig.API_REWARD)).getDevid());
        assertTrue(api.reportPopup(at(new ReportPopupParam(ctx), VelronoConfig.API_REPORT_POPUP)));
        assertEquals(devid(), api.requestNextPopup(at(new RequestNextPopupParam(ctx), VelronoConfig.API_REQUEST_NEXT_POPUP)).getDevid());
        // The red packet strategy answer contains the scheme "https".
        assertTrue(api.getRedPacketStrategy(new RedPacketParam(ctx)).getJson().contains("\"scheme\":\"https\""));
    }

    @Test
    public void debugScriptAndWebMirrorTask() throws Exception {
        // The script is also the failure message, so a failed check prints what came back.
        String js = api.getDebugJs(at(new RequestJSParam(ctx), VelronoConfig.API_GET_DEBUG_JS));
        assertTrue(js, js.contains(devid()));
        // The query is only key=cart; the answer's task key echoes it.
        WebMirrorTaskBean task = api.getWebMirrorTaskBean(at(new WebMirrorParam(ctx) {
            @Override
            protected Map<String, String> createGetRequestBundle() {
                return Collections.singletonMap("key", "cart");
            }
        }, VelronoConfig.API_WEB_MIRROR_UD));
        assertEquals("cart", task.key);
        // A refused request gives null here, not an exception.
        assertNull(api.getDebugJs(at(new RequestJSParam(ctx) {
            @Override
            protected Map<String, String> createGetRequestBundle() {
                return blankDevid();
            }
        }, VelronoConfig.API_GET_DEBUG_JS)));
    }

    @Test
    public void chatTransportPostsJsonAndGets() throws Exception {
        // The JSON answer is parsed into the class passed; its first tag is expected to be a
        // substring of the input text.
        RYItemTagsResponseBean tags = api.chatJSONPost(
                new RYItemTagsParams(ctx, "推荐跑步鞋", null, null, null), RYItemTagsResponseBean.class, 10000);
        assertEquals("跑步鞋", tags.getTagList().get(0).getValue());
        assertTrue(api.chatJSONPostWithStringResponse(new RYAskParams(ctx, "跑步鞋", null), 10000).contains("跑步鞋有哪些好牌子"));
        assertTrue(api.chatGetWithStringResponse(new RYInitV6Params(ctx)).contains("conversation_id"));
        // An empty input is refused with 41000 and the backend's message, thrown as FLException.
        try {
            api.chatJSONPost(new RYItemTagsParams(ctx, "", null, null, null), RYItemTagsResponseBean.class, 10000);
            fail("a refused chat call returned");
        } catch (FLException e) {
            assertEquals(41000, e.getStatusCode());
            assertEquals("input is empty", e.getMessage());
        }
    }

    @Test
    public void genericHelpersReturnTheBeanOfTheClassPassedFilledFromTheRequest() throws Exception {
        // GET sends only the query, so keyword and devid come back; note is not expected here.
        Echo got = api.getDataWithGet(generic(null), Echo.class);
        assertEquals("tea", got.keyword);
        assertEquals(devid(), got.devid);
        // POST sends both the query and the form body, so keyword and note both come back.
        Echo posted = api.getDataWithPost(generic(null), Echo.class);
        assertEquals("tea", posted.keyword);
        assertEquals("green", posted.note);
        // These helpers return the raw answer text rather than a parsed bean.
        assertTrue(api.getStringWithGet(generic(null)).contains("\"keyword\":\"tea\""));
        assertTrue(api.openUrlByHttpClient(VelronoConfig.API_GET_CGL, generic(null)).contains("\"keyword\":\"tea\""));
        // Passing "POST" sends the form body; the two-argument form uses GET.
        assertTrue(api.getResponseWrapper(generic(null), null, "POST").getContent().contains("\"note\":\"green\""));
        assertTrue(api.getResponseWrapper(generic(null), null).getContent().contains("\"keyword\":\"tea\""));
        assertTrue(api.postResponseWrapper(generic(null), null).getContent().contains("\"note\":\"green\""));
        // A refused request makes the parsing helper return null rather than throw.
        assertNull(api.getDataWithGet(generic(""), Echo.class));
    }

    @Test
    public void genericHelpersCacheTheDataOnlyUnderAGivenKeyOnSuccess() throws Exception {
        // The old file is deleted so that the read below sees only what this call wrote.
        File cache = ctx.getFileStreamPath("cgl_cache");
        cache.delete();
        // With a key and a success, the data is written as JSON to the app file of that name.
        api.getDataWithGet(generic(null), Echo.class, "cgl_cache", true);
        String cached = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        assertEquals("tea", new Gson().fromJson(cached, Echo.class).keyword);
        // A refused request returns null and writes no file, even though a key is given.
        assertNull(api.getDataWithPost(generic(""), Echo.class, "cgl_refused", false));
        assertFalse(ctx.getFileStreamPath("cgl_refused").exists());
        // With a null key, the list of app files stays the same, so nothing is cached.
        String[] before = ctx.fileList();
        api.getDataWithPost(generic(null), Echo.class, null, false);
        assertArrayEquals(before, ctx.fileList());
    }

    @Test
    public void genericHelpersParseIntoTheTypeGivenAndPostOverHttpsOnlyWhenAsked() throws Exception {
        // With the default config and -1 as the third argument, POST goes over http.
        assertEquals("http", api.getDataWithPost(generic(null), Scheme.class, -1).scheme);
        // Turning on the "https" switch makes the two-argument POST use https.
        VelronoApplication.configResource = new Gson().fromJson("{\"switchs\":{\"https\":1}}", ConfigResource.class);
        assertEquals("https", api.getDataWithPost(generic(null), Scheme.class).scheme);
        // GET stays on http even with the switch on.
        assertEquals("http", api.getDataWithGet(generic(null), Scheme.class).scheme);
    }
}
