package com.velrono.android.basicarc.model.bean;

/**
 * Recommended products of a brand, built by SuperfanRecommendProductsStreamParser. No field is read yet.
 */
public class SuperfanProductRecommend {
}
