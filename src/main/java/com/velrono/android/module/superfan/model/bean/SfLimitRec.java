package com.velrono.android.module.superfan.model.bean;

import java.util.List;
import java.util.Map;

/**
 * Recommendations of the limited-offer page, parsed with Gson from the envelope's data.
 */
public class SfLimitRec {
    private List<Map<String, String>> products;

    public List<Map<String, String>> getProducts() {
        return products;
    }
}
