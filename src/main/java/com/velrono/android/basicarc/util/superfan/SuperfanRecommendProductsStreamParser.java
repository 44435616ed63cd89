package com.velrono.android.basicarc.util.superfan;

import com.velrono.android.basicarc.model.bean.SuperfanProductRecommend;
import com.velrono.android.basicarc.util.gson.GsonUtils;

/**
 * Parses the data of a brand's recommended-products response.
 */
public class SuperfanRecommendProductsStreamParser {

    /** Returns the parsed bean, or null when the JSON cannot be parsed. */
    public static SuperfanProductRecommend parseProductRecommend(String json) {
        return GsonUtils.fromJson(json, SuperfanProductRecommend.class);
    }
}
