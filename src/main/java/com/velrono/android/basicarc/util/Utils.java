package com.velrono.android.basicarc.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.base.general.util.FileUtil;
import com.velrono.android.basicarc.model.bean.AccessToken;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.network.io.VelronoPerference;
import com.velrono.android.module.router.IfanliRouteParam;
import com.velrono.android.module.router.IfanliRouter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * General helpers: login state, device identifiers and small caches.
 */
public class Utils {

    private static final String KEY_UUID = "velrono_uuid";

    /** True when a user is logged in: the auth data has an id and a verify code. */
    public static boolean isUserOAuthValid() {
        UserOAuthData authData = VelronoApplication.userAuthdata;
        return authData.id != 0 && !TextUtils.isEmpty(authData.verifyCode);
    }

    /** The device id from the telephony service, or "" when it is not available. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm == null ? null : tm.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** A random UUID made on first use and kept in the preferences. */
    public static synchronized String getUUID(Context context) {
        String uuid = VelronoPerference.getString(context, KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            VelronoPerference.saveString(context, KEY_UUID, uuid);
        }
        return uuid;
    }

    /** The secure Android id of the device, or "". */
    @SuppressLint("HardwareIds")
    public static String getSrcureId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The MAC address of the Wi-Fi interface, or "" when it is not available. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLocalMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Saves a value in the preferences. */
    public static void spSave(String key, String value, Context context) {
        VelronoPerference.saveString(context, key, value);
    }

    /** Caches the activity JSON of a position and page. */
    public static void saveActivityV5(String pos, String magic, String data) {
        VelronoPerference.saveString(VelronoApplication.instance, "activity_v5_" + pos + "_" + magic, data);
    }

    /** Caches the limited-offer layout JSON of a page. */
    public static void saveSFLimitEntry(String magic, String data) {
        VelronoPerference.saveString(VelronoApplication.instance, "sf_limit_entry_" + magic, data);
    }

    /** Caches a response in an internal file named by the key. */
    public static void saveCacheData(String key, String data) {
        FileUtil.saveFile2InternalStorage(VelronoApplication.instance, key, data);
    }

    /** Opens an in-app route URL (see the 4-argument form). */
    public static void openVelronoScheme(Context context, String url) {
        openVelronoScheme(context, url, -1, null);
    }

    /**
     * Opens an in-app route URL (flvippro:// or rychat://) through IfanliRouter; a URL no route
     * handles goes out as an ACTION_VIEW intent limited to this app. With an Activity and
     * requestCode >= 0 the page is started for a result. extras may be null.
     */
    public static void openVelronoScheme(Context context, String url, int requestCode, Bundle extras) {
        Map<String, Object> extraMap = null;
        if (extras != null) {
            extraMap = new HashMap<>();
            for (String key : extras.keySet()) {
                extraMap.put(key, extras.get(key));
            }
        }
        if (IfanliRouter.open(context, url, new IfanliRouteParam(extraMap, requestCode), null)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            if (context instanceof Activity && requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            VelronoLog.e("Utils", "no activity for " + url);
        }
    }

    /** True for the schemes http and https, in any case. */
    public static boolean isHttpOrHttpsScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** The int value of text, or defaultValue when text is null or not an int. */
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** "" for null. */
    public static String nullToBlank(String text) {
        return text == null ? "" : text;
    }

    public static int dip2px(float dip) {
        return dip2px(VelronoApplication.instance, dip);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The status bar's height, from the system dimension. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when the app of the package is installed (and visible to this app, see the manifest's queries). */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the Taobao app is installed, so Taobao pages can open in it. */
    public static boolean canOpenTaobao(Context context) {
        return isAppInstalled(context, "com.taobao.taobao");
    }

    /**
     * The third-party login token as JSON for the page: type, openid, token, expire (absolute ms)
     * and nickname (when known).
     */
    public static String generateTokenJsParamStr(Context context, AccessToken token) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", token.type);
            json.put("openid", token.openId);
            json.put("token", token.token);
            json.put("expire", token.expiringTime);
            json.put("nickname", token.nickName);
        } catch (JSONException e) {
            // only non-finite numbers are refused, and none is put
        }
        return json.toString();
    }

    /**
     * A JSON text as a JavaScript argument: the JSON itself (an object literal), with the line
     * separators U+2028 and U+2029 escaped, which JSON allows in strings but older JavaScript does
     * not. Empty text gives {}.
     */
    public static String generateJsParamStr(String json) {
        if (TextUtils.isEmpty(json)) {
            return "{}";
        }
        return json.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
