package com.velrono.android.basicarc.util;

import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies verification data that the server sends back with a device update.
 */
public class VerifyHelper {

    /**
     * If the data carries a new "verifyCode" for the logged-in user, stores it in
     * VelronoApplication.userAuthdata. Empty or non-JSON data is ignored.
     */
    public static void dealVerify(String data) {
        if (TextUtils.isEmpty(data) || !Utils.isUserOAuthValid()) {
            return;
        }
        try {
            String verifyCode = new JSONObject(data).optString("verifyCode");
            if (!TextUtils.isEmpty(verifyCode)) {
                VelronoApplication.userAuthdata.verifyCode = verifyCode;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
