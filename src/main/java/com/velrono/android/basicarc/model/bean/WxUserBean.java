package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * A WeChat user profile (sns/userinfo answer); keeps the answer object.
 */
public class WxUserBean {

    private JSONObject json;

    public static WxUserBean extractFromJson(JSONObject json) {
        WxUserBean bean = new WxUserBean();
        bean.json = json;
        return bean;
    }

    public JSONObject getJson() {
        return json;
    }
}
