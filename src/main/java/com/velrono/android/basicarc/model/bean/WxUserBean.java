package com.velrono.android.basicarc.model.bean;

import org.json.JSONObject;

/**
 * A WeChat user profile (sns/userinfo answer). No field is read yet.
 */
public class WxUserBean {

    public static WxUserBean extractFromJson(JSONObject json) {
        return new WxUserBean();
    }
}
