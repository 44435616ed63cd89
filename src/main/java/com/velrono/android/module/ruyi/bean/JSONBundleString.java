package com.velrono.android.module.ruyi.bean;

import java.io.Serializable;

/**
 * JSON text put into a request Bundle. When the Bundle is turned into a JSON body, this value
 * is written as raw JSON, not as a quoted string.
 */
public class JSONBundleString implements Serializable {

    private final String json;

    public JSONBundleString(String json) {
        this.json = json;
    }

    /** The JSON text. */
    @Override
    public String toString() {
        return json;
    }
}
