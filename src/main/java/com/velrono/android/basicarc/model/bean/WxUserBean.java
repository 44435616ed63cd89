package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * A WeChat user profile (sns/userinfo answer); keeps the answer object.
 */
public class WxUserBean {

    private String openid;
    private JSONObject json;

    public static WxUserBean extractFromJson(JSONObject json) {
        WxUserBean bean = new WxUserBean();
        bean.openid = json.optString("openid");
        bean.json = json;
        return bean;
    }

    public JSONObject getJson() {
        return json;
    }
}
