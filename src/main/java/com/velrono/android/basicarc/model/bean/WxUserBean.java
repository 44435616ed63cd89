package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * A WeChat user profile (sns/userinfo answer). No field is read yet.
 */
public class WxUserBean {

    private String openid;

    public static WxUserBean extractFromJson(JSONObject json) {
        WxUserBean bean = new WxUserBean();
        bean.openid = json.optString("openid");
        return bean;
    }
}
