package com.velrono.android.basicarc.util.superfan;

import com.velrono.android.basicarc.model.bean.SuperfanBrandDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the data of a brand detail response.
 */
public class SuperfanBrandDetailStreamParser {

    /** Reads the brand id ("brand_id") of the detail. */
    public static SuperfanBrandDetailBean parseBrandDetailBean(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        SuperfanBrandDetailBean bean = new SuperfanBrandDetailBean();
        bean.setBrandId(data.optString("brand_id"));
        return bean;
    }
}
