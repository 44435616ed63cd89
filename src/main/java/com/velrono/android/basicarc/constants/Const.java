package com.velrono.android.basicarc.constants;

/**
 * App-wide constants.
 */
public class Const {
    /** Broadcast action sent when the app quits. */
    public static final String ACTIVITY_QUIT = "com.velrono.android.action.ACTIVITY_QUIT";
    /** Broadcast action carrying the refreshed login promotion (Serializable extra "data", may be null). */
    public static final String ACTION_PROMOTION_LOGIN = "com.velrono.android.action.PROMOTION_LOGIN";
    /** Local broadcast action carrying data returned from a WeChat mini program (String extra "extraData"). */
    public static final String ACTION_SEND_WX_MINIPROGRAM_DATA = "com.velrono.android.action.SEND_WX_MINIPROGRAM_DATA";
}
