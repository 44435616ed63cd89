/*
 * Holds the openid, mobile and code of a union-to-mobile binding and sends them form-encoded in
 * the POST body; its own GET map is empty, leaving only the common params in the query.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of binding a union login to a mobile (POST /passport/mobileapi/v1/applogin/bindMobile).
 */
public class BindUnionParam extends AbstractRequestParams {

    private String openid;
    private String mobile;
    private String code;

    public BindUnionParam(Context context) {
        super(context);
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle bundle = new Bundle();
        // A field whose setter was never called still enters the bundle as null but is dropped
        // when the form body is written, so with only mobile and code set the body carries just
        // those two pairs.
        bundle.putString("openid", openid);
        bundle.putString("mobile", mobile);
        bundle.putString("code", code);
        return bundle;
    }
}
