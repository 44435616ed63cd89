package com.velrono.android.basicarc.model.bean;

/**
 * Superfan limited products, built by LimitedProductProcessor. No field is read yet.
 */
public class SuperfanLimitedBean {

    /** A copy of data, kept to compare with the next answer. */
    public static SuperfanLimitedBean cloneLimitedData(SuperfanLimitedBean data) {
        return new SuperfanLimitedBean();
    }
}
