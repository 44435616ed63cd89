package com.velrono.android.basicarc.util.ifanli.handler.showpage;

import android.content.Context;
import android.net.Uri;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velrono.android.basicarc.util.pay.WeixinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helpers of the show-page route: WeChat mini program launch and the data it returns.
 */
public class ShowPageUtils {

    private static final AtomicInteger SERIAL = new AtomicInteger();

    /**
     * Asks WeChat (open SDK) to launch the released mini program userName at path. False when
     * WeChat is not installed or refused the request; the caller then shows a web page instead.
     */
    public static boolean sendWxReq(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WeixinUtil.getWxAppId(WeixinUtil.SCENE_LOGIN));
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }

    /** A number that grows by one with each call, to make seeds of the same millisecond differ. */
    public static int getSerialNumber() {
        return SERIAL.incrementAndGet();
    }

    /** The url's decoded query parameters as a JSON object text (first value of a repeated name), e.g. {"a":"1"}. */
    public static String getParametersJsonStr(String url) {
        Uri uri = Uri.parse(url);
        JSONObject json = new JSONObject();
        for (String name : uri.getQueryParameterNames()) {
            try {
                json.put(name, uri.getQueryParameter(name));
            } catch (JSONException e) {
                // names are never null here
            }
        }
        return json.toString();
    }
}
