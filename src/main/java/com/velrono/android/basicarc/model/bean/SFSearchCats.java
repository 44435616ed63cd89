package com.velrono.android.basicarc.model.bean;

/**
 * Superfan search categories (data of searchCat.htm, may be empty); keeps the data text.
 */
public class SFSearchCats {
    private final String json;

    public SFSearchCats(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
