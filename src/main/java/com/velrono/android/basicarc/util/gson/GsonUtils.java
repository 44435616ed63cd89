/*
 * Wraps one shared Gson instance so every JSON read and write uses the same configuration; reads
 * turn empty input and parse failures into null instead of throwing.
 */
package com.velrono.android.basicarc.util.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Shared Gson helpers. Parsing never throws: empty or malformed input gives null.
 */
public class GsonUtils {

    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overload for generic targets such as a TypeToken's getType(), where a plain Class would lose
     * the type arguments.
     */
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Not guarded: serializes whatever it is given, and Gson writes a null argument as the text
     * null.
     */
    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
