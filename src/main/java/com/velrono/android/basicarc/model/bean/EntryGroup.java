package com.velrono.android.basicarc.model.bean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Quick entries grouped by key, filled by EntryGroupStreamParser (through getEntryListMap().put).
 * Each entry is kept as its JSON text.
 */
public class EntryGroup {
    private final Map<String, List<String>> entryListMap = new LinkedHashMap<String, List<String>>();

    public Map<String, List<String>> getEntryListMap() {
        return entryListMap;
    }
}
