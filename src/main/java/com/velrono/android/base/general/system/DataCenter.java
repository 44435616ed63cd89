/*
 * One process-wide in-memory map, reached through getInstance.
 */
package com.velrono.android.base.general.system;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide key/value store kept in memory.
 */
public class DataCenter {

    private static final DataCenter INSTANCE = new DataCenter();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static DataCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Saving again under the same key replaces the earlier value; ConcurrentHashMap throws on a
     * null key or value.
     */
    public void save(String key, Object value) {
        values.put(key, value);
    }
}
