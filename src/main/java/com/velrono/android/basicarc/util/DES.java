package com.velrono.android.basicarc.util;

/**
 * Placeholder: the app's encoded keys are not decoded in this build. It decodes nothing
 * and returns an empty value.
 */
public class DES {
    public static String decodeValue(String key, String data) {
        return "";
    }
}
