package com.velrono.android.basicarc.util.pay;

import com.velrono.android.basicarc.util.VelronoConfig;

/**
 * The app's WeChat open-platform credentials.
 */
public class WeixinUtil {

    /** Scene of WeChat login (and of every other WeChat use: the app has one WeChat app). */
    public static final int SCENE_LOGIN = 4;

    /** The WeChat app id for the scene; this build has one WeChat app for every scene. */
    public static String getWxAppId(int scene) {
        return VelronoConfig.WEIXIN_LOGIN_APPID;
    }

    /** The WeChat app secret for the scene (see getWxAppId). */
    public static String getWxSecret(int scene) {
        return VelronoConfig.WEIXIN_LOGIN_SECRET;
    }
}
