package com.velrono.android.basicarc.model.bean;

import android.text.TextUtils;
import com.velrono.android.basicarc.util.VelronoLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's response envelope {"status":…, "info":…, "data":…}.
 * Input that is null or not a JSON object leaves every member empty.
 */
public class CommonResponseStruct2 {
    private static final String TAG = "CommonResponseStruct2";

    private String status = "";
    private String info = "";
    private String data = "";

    private CommonResponseStruct2() {
    }

    public CommonResponseStruct2(String json) {
        this(json, null);
    }

    /**
     * @param url the requested address, only used in the log when the body is not an envelope
     */
    public CommonResponseStruct2(String json, String url) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            status = optText(obj, "status");
            info = optText(obj, "info");
            data = optText(obj, "data");
        } catch (JSONException e) {
            VelronoLog.e(TAG, "not an envelope: " + (url == null ? "" : url) + ", " + e);
        }
    }

    /** The member as text: a string itself, an object's or array's JSON text, "" when absent or null. */
    private static String optText(JSONObject obj, String key) {
        Object value = obj.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        return value.toString();
    }

    public boolean isSuccessful() {
        return "1".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getData() {
        return data;
    }
}
