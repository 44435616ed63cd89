package com.velrono.android.basicarc.model.bean;

/**
 * Superfan search categories (data of searchCat.htm, may be empty). No field is read yet.
 */
public class SFSearchCats {

    public SFSearchCats(String json) {
    }
}
