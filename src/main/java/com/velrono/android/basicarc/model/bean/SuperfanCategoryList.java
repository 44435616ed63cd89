package com.velrono.android.basicarc.model.bean;

/**
 * Superfan categories (data of cats.htm); keeps the data text.
 */
public class SuperfanCategoryList {
    private final String json;

    public SuperfanCategoryList(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
