package com.velrono.android.base.general.util;

import java.util.LinkedHashMap;

/**
 * Name/value pairs of a request that is to be signed, kept in insertion order.
 */
public class ParameterList extends LinkedHashMap<String, String> {

    public ParameterList() {
    }
}
