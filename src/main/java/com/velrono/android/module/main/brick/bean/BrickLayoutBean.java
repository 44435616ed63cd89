package com.velrono.android.module.main.brick.bean;

import java.util.List;
import java.util.Map;

/**
 * Layout of the home brick floors, parsed with Gson from the envelope's data.
 */
public class BrickLayoutBean {
    private List<Map<String, String>> floors;

    public List<Map<String, String>> getFloors() {
        return floors;
    }
}
