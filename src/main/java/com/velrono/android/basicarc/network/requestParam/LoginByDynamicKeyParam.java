/*
 * Collects fourteen optional login fields through setters and writes them into a new POST bundle,
 * each under its own key, when createPostRequestBundle runs; the GET map is always empty.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the login with a dynamic key (POST /pt/mobileapi/v1/applogin/login). All values go in
 * the POST bundle; empty values are left out.
 */
public class LoginByDynamicKeyParam extends AbstractRequestParams {

    /**
     * Every field starts null and keeps the last value given to its setter, and all are read only
     * when the bundle is built, so the setters must run before that.
     */
    private String deviceno;
    private String flUuid;
    private String idfa;
    private String idfv;
    private String sessionId;
    private String key;
    private String mac;
    private String username;
    private String userpassword;
    private String ref;
    private String di;
    private String type;
    private String pos;
    private String verificationCode;

    public LoginByDynamicKeyParam(Context context) {
        super(context);
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public void setFlUuid(String flUuid) {
        this.flUuid = flUuid;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserpassword(String userpassword) {
        this.userpassword = userpassword;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        // A new bundle on every call; the order of the puts does not matter because every key is
        // distinct.
        Bundle bundle = new Bundle();
        // With only username "u" and userpassword "p" set, the bundle holds exactly those two
        // entries and the other twelve keys are absent.
        putIfNotEmpty(bundle, "deviceno", deviceno);
        putIfNotEmpty(bundle, "flUuid", flUuid);
        putIfNotEmpty(bundle, "idfa", idfa);
        putIfNotEmpty(bundle, "idfv", idfv);
        putIfNotEmpty(bundle, "sessionId", sessionId);
        putIfNotEmpty(bundle, "key", key);
        putIfNotEmpty(bundle, "mac", mac);
        putIfNotEmpty(bundle, "username", username);
        putIfNotEmpty(bundle, "userpassword", userpassword);
        putIfNotEmpty(bundle, "ref", ref);
        putIfNotEmpty(bundle, "di", di);
        putIfNotEmpty(bundle, "type", type);
        putIfNotEmpty(bundle, "pos", pos);
        putIfNotEmpty(bundle, "verificationCode", verificationCode);
        return bundle;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so both cases skip the put instead of storing
     * a null or blank string.
     */
    private static void putIfNotEmpty(Bundle bundle, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }
}
