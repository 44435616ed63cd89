package com.velrono.android.basicarc.model.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Superfan limited products, built by LimitedProductProcessor.
 */
public class SuperfanLimitedBean {
    private List<Map<String, String>> products;

    /** A copy of data, kept to compare with the next answer. */
    public static SuperfanLimitedBean cloneLimitedData(SuperfanLimitedBean data) {
        SuperfanLimitedBean copy = new SuperfanLimitedBean();
        copy.products = data.products == null ? null : new ArrayList<Map<String, String>>(data.products);
        return copy;
    }

    public List<Map<String, String>> getProducts() {
        return products;
    }
}
