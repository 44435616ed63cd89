package com.velrono.android.base.general.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The decoded query parameters of a URL.
 */
public class Parameters {

    private final Map<String, String> values = new HashMap<>();

    public void put(String name, String value) {
        values.put(name, value);
    }

    /** Returns the value of the parameter, or null when it is absent. */
    public String getParameter(String name) {
        return values.get(name);
    }
}
