/*
 * Holds a brand's recommended products: the data's brand_id key maps to brandId, and each product
 * is a map of string keys to string values.
 */
package com.velrono.android.basicarc.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Recommended products of a brand, built by SuperfanRecommendProductsStreamParser.
 */
public class SuperfanProductRecommend {
    @SerializedName("brand_id")
    private String brandId;
    private List<Map<String, String>> products;

    public String getBrandId() {
        return brandId;
    }

    public List<Map<String, String>> getProducts() {
        return products;
    }
}
