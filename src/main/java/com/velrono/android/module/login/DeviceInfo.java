package com.velrono.android.module.login;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Device information sent with the login requests, and the server's demand for a device check.
 */
public class DeviceInfo {

    /**
     * The device description ("di") of the login requests: a JSON object with the brand, model, Android
     * version and Android id, Base64 encoded.
     */
    public static String getDi(Context context) {
        JSONObject di = new JSONObject();
        try {
            di.put("brand", Build.BRAND);
            di.put("model", Build.MODEL);
            di.put("os", "android");
            di.put("osv", Build.VERSION.RELEASE);
            di.put("aid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(di.toString().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Whether the failure data of a login API asks for a device verification: an object with
     * {@code "need_device_verify": 1}. Text that is not such an object gives false.
     */
    public static boolean needDeviceVerify(String failureData) {
        if (TextUtils.isEmpty(failureData)) {
            return false;
        }
        try {
            return new JSONObject(failureData).optInt("need_device_verify") == 1;
        } catch (JSONException e) {
            return false;
        }
    }
}
