package com.velrono.android.basicarc.model.bean;

/**
 * Shops of a superfan brand (data of brandshops.htm). No field is read yet.
 */
public class SuperfanBrandShop {

    public SuperfanBrandShop(String json) {
    }
}
