package com.velrono.android.basicarc.model.bean;

/**
 * Superfan categories (data of cats.htm). No field is read yet.
 */
public class SuperfanCategoryList {

    public SuperfanCategoryList(String json) {
    }
}
