package com.velrono.android.basicarc.util.superfan;

import com.velrono.android.basicarc.model.bean.SuperFanProductRemindDetailBean;
import com.velrono.android.basicarc.util.gson.GsonUtils;

/**
 * Parses the data of a product remind detail response.
 */
public class SuperfanRemindStreamParser {

    /** Returns the parsed bean, or null when the JSON cannot be parsed. */
    public static SuperFanProductRemindDetailBean parseProductRemind(String json) {
        return GsonUtils.fromJson(json, SuperFanProductRemindDetailBean.class);
    }
}
