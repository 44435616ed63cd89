/*
 * Collects the quick-login values through five setters and turns them into the POST bundle when
 * the request is built; the setters may run in any order, and each overwrites its field. The query
 * map is always a new empty map.
 */
package com.velrono.android.module.login.model.param;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the quick login (POST getApi()). All values go in the POST bundle; empty values
 * are left out.
 */
public class QuickLoginParam extends AbstractRequestParams {

    private String userId;
    private String source;
    private String ticket;
    private String loginKey;
    private String di;

    public QuickLoginParam(Context context) {
        super(context);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public void setDi(String di) {
        this.di = di;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        // A fresh bundle on each call, so a field set to null or "" after an earlier build drops
        // out of the next one.
        Bundle bundle = new Bundle();
        putIfNotEmpty(bundle, "userId", userId);
        putIfNotEmpty(bundle, "source", source);
        putIfNotEmpty(bundle, "ticket", ticket);
        putIfNotEmpty(bundle, "loginKey", loginKey);
        putIfNotEmpty(bundle, "di", di);
        return bundle;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset field and an empty one both leave
     * the key out, while a value of only spaces is kept.
     */
    private static void putIfNotEmpty(Bundle bundle, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }
}
