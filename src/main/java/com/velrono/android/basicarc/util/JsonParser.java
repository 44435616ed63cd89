package com.velrono.android.basicarc.util;

import org.json.JSONObject;

/**
 * Reads values from a JSONObject without throwing.
 */
public class JsonParser {

    /** Returns the int value of the key, or 0 when it is missing or not a number. */
    public static int getIntSafe(JSONObject json, String key) {
        return json.optInt(key, 0);
    }

    /** Returns the string value of the key, or "" when it is missing or null. */
    public static String getStringSafe(JSONObject json, String key) {
        if (json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }
}
