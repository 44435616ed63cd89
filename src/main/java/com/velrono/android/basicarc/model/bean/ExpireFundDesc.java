package com.velrono.android.basicarc.model.bean;

/**
 * Description of expiring funds (data of getExpireAccountDesc); keeps the data text.
 */
public class ExpireFundDesc {
    private final String json;

    public ExpireFundDesc(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
