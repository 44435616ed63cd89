package com.velrono.android.module.mainsearch.input.model;

import java.util.List;
import java.util.Map;

/**
 * Layout of the search input page, parsed with Gson from the envelope's data.
 */
public class MainSearchPreLayoutBean {
    private List<Map<String, String>> floors;

    public List<Map<String, String>> getFloors() {
        return floors;
    }
}
